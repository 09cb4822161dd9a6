/*
 * Robolectric tests of the subscription hub against a BankServer shared by the class. The bank
 * code set on the session before the hub is built selects what it offers: with 99999 the credit
 * list opens loan simulators, and with 11111 the insurance access check is refused. One test
 * instead logs in through the full login flow with AppDriver and opens the hub from the app's own
 * intent. Insurance simulations load only after the second tab is selected.
 */
package fr.lantabex.pulsar.contact

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.lantabex.pulsar.login.AppDriver
import fr.lantabex.pulsar.subscription.ui.hub.SubscriptionHubActivity
import fr.lantabex.pulsar.subscription.ui.loansimulator.SubscriptionLoanSimulatorWebViewActivity
import io.reactivex.Single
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.PageTarget
import unnamed.R
import unnamed.SecurPassSource
import unnamed.SecurPassState
import unnamed.SessionStore

/** The subscription hub: its credit simulators, and its insurance simulations behind the server's access check. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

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

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun openHub(bankId: String): SubscriptionHubActivity {
        // Set before building, so the hub starts with this bank.
        koin.get<AppConfig>().session.bankCode = bankId
        return Robolectric.buildActivity(SubscriptionHubActivity::class.java).setup().get()
    }

    @Test
    fun creditOpensItsLoanSimulator() {
        val hub = openHub("99999")
        val list = hub.requireViewById<RecyclerView>(R.id.subscriptionList)
        // Four entries for bank 99999; position 1 is the car loan, sent with
        // PageTarget.SUBSCRIPTION_CREDIT_CAR_LOAN in EXTRA_NAVIGATION_KEY.
        assertEquals(4, list.adapter!!.itemCount)

        list.layOut()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(hub).nextStartedActivity
        assertEquals(SubscriptionLoanSimulatorWebViewActivity::class.java.name, intent.component?.className)
        assertEquals(PageTarget.SUBSCRIPTION_CREDIT_CAR_LOAN, intent.getSerializableExtra("EXTRA_NAVIGATION_KEY"))

        // The simulator's web view asks for the SecurPass status; this registration answers at
        // once with an activated, enrolled state.
        loadKoinModules(module {
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        // The intent the hub queued starts the simulator, so it receives the same navigation
        // target, which becomes type=auto on the loaded page.
        val simulator = Robolectric.buildActivity(SubscriptionLoanSimulatorWebViewActivity::class.java, intent).setup().get()
        val webView = simulator.requireViewById<WebView>(R.id.genericWebView)
        waitUntil { shadowOf(webView).lastLoadedUrl != null }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/web/subscribe_conso_loan_url_key", page.path)
        assertEquals("auto", page.getQueryParameter("type"))
    }

    @Test
    fun insurancesListTheSimulationsOnceAccessIsGrantedToTheBankLoggedIn() {
        // Logs in through the login screens rather than setting a token and bank code by hand; the
        // login activity finishing marks the end of that flow.
        AppDriver.restartAppWithAccountsStandIn()
        val login = AppDriver.launch()
        AppDriver.identify(login, "87654321")
        AppDriver.choosePrivateContract()
        AppDriver.typePassword(login, "246810")
        AppDriver.waitUntil { login.isFinishing }
        // createIntent builds the hub's intent for PageTarget.SUBSCRIPTION_MAIN from the finished
        // login activity.
        val hub = Robolectric.buildActivity(SubscriptionHubActivity::class.java, koin.get<AppConfig>().createIntent(login, PageTarget.SUBSCRIPTION_MAIN)).setup().get()
        val list = hub.requireViewById<RecyclerView>(R.id.subscriptionList)
        val tabs = hub.requireViewById<TabLayout>(R.id.subscriptionTabs)
        assertEquals(2, tabs.tabCount)

        // Tab 1 holds the insurances; selecting it starts the access check, and three simulations
        // load once access is granted.
        tabs.getTabAt(1)!!.select()
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun insurancesStayEmptyWhenAccessIsRefused() {
        val hub = openHub("11111")
        val tabs = hub.requireViewById<TabLayout>(R.id.subscriptionTabs)
        tabs.getTabAt(1)!!.select()
        // A condition that is never true runs the full 5000 ms of polling, giving a refused answer
        // time to arrive before the test checks that nothing was listed and that the loader is
        // hidden.
        waitUntil { false }

        assertEquals(0, hub.requireViewById<RecyclerView>(R.id.subscriptionList).adapter!!.itemCount)
        assertEquals(View.GONE, hub.requireViewById<View>(R.id.subscriptionLoader).visibility)
    }
}
