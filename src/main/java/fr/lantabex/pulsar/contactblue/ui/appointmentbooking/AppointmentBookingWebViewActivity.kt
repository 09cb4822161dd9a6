/*
 * Shows the appointment booking page in a stateless web view with a header. The page URL is read
 * from the session's configuration values under the appointment key each time the web view config
 * is requested.
 */
package fr.lantabex.pulsar.contactblue.ui.appointmentbooking

import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import unnamed.ContactBlueStrings
import unnamed.UrlKey
import unnamed.WebViewConfig
import unnamed.toConfigValues
import unnamed.urlFor

/**
 * WebView activity containing the appointment booking page.
 */
internal class AppointmentBookingWebViewActivity : GenericWebViewActivity() {

    private val url
        get() = sessionState.toConfigValues().urlFor(UrlKey.APPOINTMENT)

    override fun getWebViewConfig(): WebViewConfig =
        WebViewConfig(url, getString(ContactBlueStrings.APPOINTMENT_BOOKING_TITLE), WebViewType.STATELESS_WEB_VIEW_HEADER)
}
