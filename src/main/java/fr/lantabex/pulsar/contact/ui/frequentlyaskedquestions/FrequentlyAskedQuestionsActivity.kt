/*
 * Shows the FAQ in a stateless web view under the contact FAQ title, its address built from the
 * session's FAQ URL, the bank code and the user's service type code.
 */
package fr.lantabex.pulsar.contact.ui.frequentlyaskedquestions

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import unnamed.getUrl
import unnamed.R
import unnamed.UrlBuilder
import unnamed.UrlKey
import unnamed.WebViewConfig

class FrequentlyAskedQuestionsActivity : GenericWebViewActivity() {

    override fun getWebViewConfig(): WebViewConfig {
        return WebViewConfig(buildFaqUrl(), getString(R.string.contact_frequently_asked_questions), WebViewType.STATELESS_WEB_VIEW)
    }

    private fun buildFaqUrl(): String {
        // A user with no service type gets the PRIVATE code.
        return UrlBuilder.buildUrl(sessionState.getUrl(UrlKey.FAQ_URL), sessionState.bankInfo.bankCode, (sessionState.user.serviceType ?: ServiceType.PRIVATE).code)
    }
}
