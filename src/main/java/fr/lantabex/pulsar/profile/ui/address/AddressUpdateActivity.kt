package fr.lantabex.pulsar.profile.ui.address

import fr.lantabex.pulsar.profile.ui.InfoActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.ConfigValues
import unnamed.FeatureFlagsFactory
import unnamed.ProfileUrlKey
import unnamed.R
import unnamed.openWebView

/** The change of the postal address, made on the bank's web page (proofs of address are asked there). */
class AddressUpdateActivity : InfoActivity(R.string.profile_address_update_title, R.string.profile_address_update_message) {

    override val actionLabel: Int = R.string.profile_address_update_action

    override fun onAction() {
        openWebView(
            sessionState,
            ConfigValues.getValue(FeatureFlagsFactory.create(sessionState), ProfileUrlKey.ADDRESS_UPDATE_URL_KEY),
            getString(R.string.profile_address_update_title),
            WebViewType.BAPI_WEB_VIEW
        )
    }
}
