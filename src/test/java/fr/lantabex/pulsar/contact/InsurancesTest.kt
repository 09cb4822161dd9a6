/*
 * Robolectric tests of the insurances hub against a BankServer shared by the class. setUp only
 * marks the session authenticated; each test picks its customer through openHub, and that
 * customer's data decides which state the hub shows: a list of simulations, an empty page offering
 * subscription, or an agency contact. Each test waits for the view of that state, taps it and
 * reads the intent queued.
 */
package fr.lantabex.pulsar.contact

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.insurancesblue.ui.hub.InsurancesBlueHubActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.R
import unnamed.SessionStore
import unnamed.WebViewConfig

/** The insurances hub and its simulations, against the bank's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class InsurancesTest {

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

    /**
     * The token is put in place before the activity is built, so the hub's first load runs with
     * this customer's session.
     */
    private fun openHub(customerId: String): InsurancesBlueHubActivity {
        koin.get<SessionStore>().accessToken = server.openSession(customerId)
        return Robolectric.buildActivity(InsurancesBlueHubActivity::class.java).setup().visible().get()
    }

    /**
     * Forces a layout at a fixed 1080×1920 size so view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun simulationsAreListedByCategoryAndOpenTheirPage() {
        val hub = openHub("C001")
        // findViewById with a safe call, so the wait keeps polling while the list is absent or
        // hidden.
        waitUntil { hub.findViewById<RecyclerView>(R.id.recyclerView)?.visibility == View.VISIBLE }
        val list = hub.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, list.adapter!!.itemCount)

        list.layOut()
        // Position 1 is the car insurance simulation S1; it opens for result with request code 130
        // and a WebViewConfig carrying its title and full URL.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(hub).nextStartedActivityForResult
        assertEquals(130, intent.requestCode)
        val page = intent.intent.getBundleExtra("WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY")!!
            .getParcelable("WEB_VIEW_CONFIG_PARCELABLE_KEY", WebViewConfig::class.java)!!
        assertEquals("Assurance auto", page.navigationTitleText)
        assertEquals(server.baseUrl + "/web/insurance_simulation/S1", page.url)
    }

    @Test
    fun withoutSimulationTheCustomerIsOfferedToSubscribe() {
        val hub = openHub("C002")
        // C002 has no simulation, so the empty page appears, and its retry button is what opens
        // the subscription web page.
        waitUntil { hub.findViewById<View>(R.id.noContent)?.visibility == View.VISIBLE }

        hub.requireViewById<View>(R.id.retryButton).performClick()
        assertEquals(
            "fr.lantabex.pulsar.subscription.ui.czen.CzenWebViewActivity",
            shadowOf(hub).nextStartedActivityForResult.intent.component?.className
        )
    }

    @Test
    fun aCustomerWhoMayNotSubscribeOnlineIsSentToTheAgency() {
        val hub = openHub("C003")
        // C003 may not subscribe online: the agency contact block appears and leads to the agency
        // detail screen.
        waitUntil { hub.findViewById<View>(R.id.contactAgency)?.visibility == View.VISIBLE }

        hub.requireViewById<View>(R.id.simulationContactView).performClick()
        assertEquals(
            "fr.lantabex.pulsar.contact.ui.agency.ContactAgencyDetailActivity",
            shadowOf(hub).nextStartedActivity.component?.className
        )
    }
}
