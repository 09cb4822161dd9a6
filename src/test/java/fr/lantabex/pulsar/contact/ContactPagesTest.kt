package fr.lantabex.pulsar.contact

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import io.reactivex.Single
import unnamed.SecurPassSource
import unnamed.SecurPassState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.R
import unnamed.SessionStore

/** The contact pages shown in the in-app web view, served by the bank's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactPagesTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // The SecurPass state of this device (the SecurPass feature gives it).
        loadKoinModules(module {
            // single keeps one stub for the test; getStatus emits at once and ignores resetCache.
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession("C001")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadedPage(activityName: String): Uri {
        // Names are relative to the package root, so the table below can mix the contact and
        // contactblue screens.
        val type = Class.forName("fr.lantabex.pulsar.$activityName") as Class<Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.genericWebView)
        val deadline = System.currentTimeMillis() + 5000
        // lastLoadedUrl stays null until the screen loads a page.
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return Uri.parse(shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun eachPageLoadsItsServerPage() {
        val pages = mapOf(
            "contact.ui.usefulnumbers.UsefulNumbersWebViewActivity" to "/web/useful_numbers_url_key",
            "contact.ui.agenciescashmachine.AgenciesAndCashMachineActivity" to "/web/agency_cash_machine",
            "contact.ui.feedback.MyFeelbackActivity" to "/web/make_suggestion_url_key",
            "contactblue.ui.appointmentbooking.AppointmentBookingWebViewActivity" to "/web/appointment"
        )
        // The screen's name is the assertion message, so a failure says which page went wrong.
        pages.forEach { (activity, path) ->
            val page = loadedPage(activity)
            // Only scheme, host and path are compared; any query string is left out.
            assertEquals(activity, server.baseUrl + path, "${page.scheme}://${page.authority}${page.path}")
        }
    }

    @Test
    fun faqPageNamesTheBankAndService() {
        val page = loadedPage("contact.ui.frequentlyaskedquestions.FrequentlyAskedQuestionsActivity")

        assertEquals("/web/faq_url", page.path)
        // The FAQ page carries the configured bank code as its bankCode query parameter.
        assertEquals(koin.get<AppConfig>().bankInfo.bankCode, page.getQueryParameter("bankCode"))
    }
}
