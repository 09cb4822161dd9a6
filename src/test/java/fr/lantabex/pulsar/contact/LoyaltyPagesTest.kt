/*
 * Robolectric tests of the two loyalty partner web screens against a BankServer shared by the
 * class. Each activity waits for the server's redirection token before adding a web view fragment,
 * whose WebViewConfig arguments carry the page URL; with a refused token an error dialog shows and
 * no fragment is added. The tests therefore wait for the fragment container to fill, or for a
 * dialog, before asserting.
 */
package fr.lantabex.pulsar.contact

import android.os.Looper
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.loyaltyblue.ui.webview.PlaneteParainageWebViewActivity
import fr.lantabex.pulsar.loyaltyblue.ui.webview.VerypopWebViewActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.AppConfig
import unnamed.SessionStore
import unnamed.SecurPassSource
import unnamed.SecurPassState
import io.reactivex.Single
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import unnamed.WebViewConfig

/** The loyalty partners' pages: shown once the server gives the partner's redirection token. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPagesTest {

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
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession("C001")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("DEPRECATION")
    private fun urlOf(page: Fragment?): String? =
        page?.arguments?.getParcelable<WebViewConfig>("WEB_VIEW_CONFIG_PARCELABLE_KEY")?.url

    @Test
    fun partnerPagesOpenTheirConfiguredPageOnceTheTokenArrives() {
        // The web view asks for the SecurPass status, whose source another area serves.
        loadKoinModules(module {
            // Registered before the activities start, so the web view's status request is answered
            // at once by Single.just with an activated, enrolled state.
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        val planete = Robolectric.buildActivity(PlaneteParainageWebViewActivity::class.java).setup().get()
        var page: Fragment? = null
        // also stores each lookup in page, so once the loop ends page holds the fragment that
        // ended it.
        waitUntil { planete.supportFragmentManager.findFragmentById(unnamed.R.id.fragment_container).also { page = it } != null }
        assertTrue(page != null)
        assertEquals(server.getBaseUrl() + "/web/planeteparainage_url_key", urlOf(page))

        val verypop = Robolectric.buildActivity(VerypopWebViewActivity::class.java).setup().get()
        // Each check reassigns page, so the first screen's fragment is replaced at once by
        // whatever this screen's container holds.
        waitUntil { verypop.supportFragmentManager.findFragmentById(unnamed.R.id.fragment_container).also { page = it } != null }
        assertEquals(server.getBaseUrl() + "/web/verypop_url_key", urlOf(page))
    }

    @Test
    fun aRefusedTokenShowsTheErrorAndNoPage() {
        // Set before the activity is built, so the token request itself is refused.
        koin.get<SessionStore>().accessToken = "expired"
        val activity = Robolectric.buildActivity(VerypopWebViewActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // After the refusal the container is still empty.
        assertNull(activity.supportFragmentManager.findFragmentById(unnamed.R.id.fragment_container))
    }
}
