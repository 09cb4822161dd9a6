package fr.lantabex.pulsar.contact

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.contact.ui.agency.ContactAgencyDetailActivity
import fr.lantabex.pulsar.contact.ui.main.ContactMainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.R
import unnamed.SessionStore

/** The contact hub and the agency detail, from the app's Application against the bank's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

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

    /**
     * The customer is chosen only by the token stored here, so it must be set before the screen is
     * built.
     */
    private fun logIn(customerId: String) {
        koin.get<SessionStore>().accessToken = server.openSession(customerId)
    }

    /**
     * Polls every 20 ms for up to five seconds and returns even when the condition never held; the
     * final idle runs posted work, and the assertions that follow decide.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hubShowsTheAgencyAndAdvisorAndOpensTheAgency() {
        logIn("C001")
        val activity = Robolectric.buildActivity(ContactMainActivity::class.java).setup().get()
        val agencyName = activity.requireViewById<TextView>(R.id.agencyName)
        // The agency name stays empty until the server's answer is shown.
        waitUntil { agencyName.text.isNotEmpty() }

        assertEquals("Agence Lyon Bellecour", agencyName.text.toString())
        assertEquals("Claire Durand", activity.requireViewById<TextView>(R.id.advisorName).text.toString())
        // Once loaded, the content block is visible and the menu list holds at least one entry.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.content).visibility)
        assertTrue(activity.requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0)

        // Tapping the agency card opens the detail screen; only the started intent's class is
        // checked.
        activity.requireViewById<View>(R.id.agency).performClick()
        assertEquals(ContactAgencyDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun hubMenuOpensTheFaqAndTheMailbox() {
        logIn("C001")
        val activity = Robolectric.buildActivity(ContactMainActivity::class.java).setup().get()
        val menu = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView has no row views until it is measured and laid out; a 1080 x 1920 box
        // makes it bind the menu rows as children.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        // Taps the row whose label matches and returns the class of the screen it started.
        // nextStartedActivity consumes that intent, so each call sees only its own; first throws
        // if no row carries the label.
        fun open(label: String): String? {
            (0 until menu.childCount).map { menu.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.contactMenuLabel).text == label }.performClick()
            return shadowOf(activity).nextStartedActivity?.component?.className
        }

        assertEquals("fr.lantabex.pulsar.contact.ui.frequentlyaskedquestions.FrequentlyAskedQuestionsActivity", open("Questions fréquentes"))
        assertEquals("fr.lantabex.pulsar.contactblue.ui.mail.ContactBlueMailActivity", open("Messagerie"))
    }

    @Test
    fun hubShowsTheUnavailableCardWhenThePersonHasNoAgency() {
        // C002 has no agency, so the hub shows the unavailable card instead.
        logIn("C002")
        val activity = Robolectric.buildActivity(ContactMainActivity::class.java).setup().get()
        val unavailable = activity.requireViewById<View>(R.id.agencyUnavailable)
        waitUntil { unavailable.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, unavailable.visibility)
    }

    @Test
    fun agencyDetailShowsTheAgencyAndOpensTheMap() {
        logIn("C001")
        val activity = Robolectric.buildActivity(ContactAgencyDetailActivity::class.java).setup().get()
        val address = activity.requireViewById<TextView>(R.id.agencyAddress)
        // The address fills in once the agency arrives from the server.
        waitUntil { address.text.isNotEmpty() }

        assertEquals("12 place Bellecour, 69002 Lyon", address.text.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.agencyCallButton).visibility)

        // The geolocation indicator sends ACTION_VIEW with a geo URI built from the agency's
        // coordinates, at zoom 12.
        activity.requireViewById<View>(R.id.agencyImageIndicatorGeolocation).performClick()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("geo:45.7578,4.832?q=45.7578,4.832&z=12", map.dataString)
    }

    @Test
    fun agencyDetailCallsTheAgency() {
        logIn("C001")
        val activity = Robolectric.buildActivity(ContactAgencyDetailActivity::class.java).setup().get()
        val address = activity.requireViewById<TextView>(R.id.agencyAddress)
        waitUntil { address.text.isNotEmpty() }

        // The call button sends ACTION_DIAL with a tel URI, which opens a dialer holding the
        // number rather than placing the call.
        activity.requireViewById<View>(R.id.agencyCallButton).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0472000000", dial.dataString)
    }
}
