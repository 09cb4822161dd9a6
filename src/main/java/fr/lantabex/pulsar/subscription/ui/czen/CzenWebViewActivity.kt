/*
 * Opens the partner's subscription pages in the shared web view activity, with the URL taken from
 * the session's subscription configuration.
 */
package fr.lantabex.pulsar.subscription.ui.czen

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.R
import unnamed.RemoteUrlKey
import unnamed.SubscriptionConfig
import unnamed.WebViewConfig
import unnamed.urlFor

/** The insurance partner's subscription pages (PageTarget.SUBSCRIPTION_CZEN). */
class CzenWebViewActivity : GenericWebViewActivity() {

    /**
     * Looked up under SUBSCRIBE_CZEN_URL_KEY on each call and opened as a BAPI_WEB_VIEW with its
     * own title.
     */
    override fun getWebViewConfig(): WebViewConfig = WebViewConfig(
        SubscriptionConfig.findSubscriptionConfig(sessionState).urlFor(RemoteUrlKey.SUBSCRIBE_CZEN_URL_KEY),
        getString(R.string.subscription_czen_title),
        WebViewType.BAPI_WEB_VIEW
    )
}
