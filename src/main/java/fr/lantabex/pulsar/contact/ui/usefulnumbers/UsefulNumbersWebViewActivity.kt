/*
 * Shows the useful numbers page in a stateless web view with a header, open without
 * authentication. The URL is looked up again from the session's configuration values every time
 * the config is built.
 */
package fr.lantabex.pulsar.contact.ui.usefulnumbers

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.ContactStrings
import unnamed.UrlKey
import unnamed.WebViewConfig
import unnamed.toConfigValues
import unnamed.urlFor

/**
 * Activity containing useful numbers.
 */
internal class UsefulNumbersWebViewActivity : GenericWebViewActivity() {

    override fun requiresAuthentication() = false

    /**
     * Recomputed on each read, so it follows the current session state.
     */
    private val url
        get() = sessionState.toConfigValues().urlFor(UrlKey.USEFUL_NUMBERS_URL_KEY)

    override fun getWebViewConfig(): WebViewConfig =
        WebViewConfig(url, getString(ContactStrings.USEFUL_NUMBERS_TITLE), WebViewType.STATELESS_WEB_VIEW_HEADER)
}
