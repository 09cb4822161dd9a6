/*
 * Opens the home loan simulator in the shared web view activity, with the URL taken from the
 * session's subscription configuration.
 */
package fr.lantabex.pulsar.subscription.ui.realestateloan

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.R
import unnamed.RemoteUrlKey
import unnamed.SubscriptionConfig
import unnamed.WebViewConfig
import unnamed.urlFor

/** The bank's home loan simulator (PageTarget.SUBSCRIPTION_CREDIT_REAL_ESTATE_LOAN). */
class SubscriptionRealEstateLoanWebViewActivity : GenericWebViewActivity() {

    /**
     * Looked up under SUBSCRIBE_IMMO_REAL_ESTATE_LOAN_URL_KEY each time and opened as a
     * BAPI_WEB_VIEW under the real estate title.
     */
    override fun getWebViewConfig(): WebViewConfig = WebViewConfig(
        SubscriptionConfig.findSubscriptionConfig(sessionState).urlFor(RemoteUrlKey.SUBSCRIBE_IMMO_REAL_ESTATE_LOAN_URL_KEY),
        getString(R.string.subscription_real_estate_loan_title),
        WebViewType.BAPI_WEB_VIEW
    )
}
