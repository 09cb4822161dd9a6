/*
 * Shows a web page in a stateless web view, with a localized title. Its URL is read from the
 * session's configuration under VERYPOP_URL_KEY and is paired with the title in getWebViewConfig.
 */
package fr.lantabex.pulsar.loyaltyblue.ui.webview

import fr.lantabex.pulsar.loyaltyblue.R
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdkblue.ui.webview.BlueSJRWebViewActivity
import unnamed.ConfigHelper
import unnamed.ConfigKey
import unnamed.ConfigValues
import unnamed.WebViewConfig

class VerypopWebViewActivity : BlueSJRWebViewActivity() {

    override val webViewTag = "VERYPOP"

    override fun getWebViewConfig(): WebViewConfig {
        return WebViewConfig(
            getUrl(),
            getTitleText(),
            WebViewType.STATELESS_WEB_VIEW
        )
    }

    private fun getTitleText(): String {
        return getString(R.string.verypop_title)
    }

    private fun getUrl(): String {
        // The configuration is looked up from sessionState each time, so the URL depends on the
        // session at call time.
        val configHelper = ConfigHelper.getConfig(sessionState)
        return ConfigValues.getValue(
            configHelper,
            ConfigKey.VERYPOP_URL_KEY
        )
    }
}
