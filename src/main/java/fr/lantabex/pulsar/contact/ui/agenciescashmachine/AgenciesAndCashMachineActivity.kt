/*
 * Shows the agency and cash machine page in the shared web view screen, with a config built from
 * the session configuration's URL for that page, a stateless header web view type and a localized
 * title, while requiresAuthentication reports keepHeader.
 */
package fr.lantabex.pulsar.contact.ui.agenciescashmachine

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType

import unnamed.R
import unnamed.WebPage
import unnamed.WebViewConfig
import unnamed.configuration
import unnamed.urlFor

class AgenciesAndCashMachineActivity : GenericWebViewActivity() {

    private var keepHeader = false

    override fun getWebViewConfig() = WebViewConfig(
        url = sessionState.configuration().urlFor(WebPage.AGENCY_CASH_MACHINE),
        webViewType = WebViewType.STATELESS_WEB_VIEW_HEADER,
        navigationTitleText = getString(R.string.agencies_and_cash_machine_activity_title)
    )

    override fun requiresAuthentication() = keepHeader
}
