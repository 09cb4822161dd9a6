/*
 * Opens the consumer-credit potential page in the shared web view activity, with its URL taken
 * from the subscription configuration of the current session.
 */
package fr.lantabex.pulsar.subscription.ui.consopotentiel

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.R
import unnamed.RemoteUrlKey
import unnamed.SubscriptionConfig
import unnamed.WebViewConfig
import unnamed.urlFor

/** The consumer credit the customer may borrow (PageTarget.SUBSCRIPTION_CREDIT_CONSO_SIMULATOR). */
class CreditConsoWebViewActivity : GenericWebViewActivity() {

    /**
     * The URL is looked up on each call under SUBSCRIBE_CONSO_POTENTIEL_URL_KEY and opened as a
     * BAPI_WEB_VIEW under its title.
     */
    override fun getWebViewConfig(): WebViewConfig = WebViewConfig(
        SubscriptionConfig.findSubscriptionConfig(sessionState).urlFor(RemoteUrlKey.SUBSCRIBE_CONSO_POTENTIEL_URL_KEY),
        getString(R.string.subscription_conso_potentiel_title),
        WebViewType.BAPI_WEB_VIEW
    )
}
