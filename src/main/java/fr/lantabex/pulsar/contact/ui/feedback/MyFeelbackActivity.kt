/*
 * Shows the suggestion page in a web view with a header and with back turned off, its address read
 * from the session's configuration under the make-suggestion key.
 */
package fr.lantabex.pulsar.contact.ui.feedback

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.ConfigKey
import unnamed.ConfigReader
import unnamed.ConfigValues
import unnamed.R
import unnamed.WebViewConfig

class MyFeelbackActivity : GenericWebViewActivity() {

    public override val backEnabled = false

    override fun getWebViewConfig(): WebViewConfig {
        val dictionary = ConfigReader.read(sessionState)
        return WebViewConfig(
            ConfigValues.get(dictionary, ConfigKey.MAKE_SUGGESTION_URL_KEY), getString(R.string.myfeelback_title), WebViewType.STATELESS_WEB_VIEW_HEADER
        )
    }
}
