package fr.lantabex.pulsar.cards

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import fr.lantabex.pulsar.ui.widget.SafeSwitch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import java.time.YearMonth
import unnamed.PageTarget
import unnamed.SessionStore

/** The card screen (carousel and menu), opened from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardMenuTest {

    companion object {
        // The data as it is, its dates unmoved: the test checks them.
        private val server = BankServer(YearMonth.of(2024, 5))

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Before
    fun setUp() = logIn(server)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun card(id: String) = server.data.path("cards").first { it.path("id").asText() == id }

    private fun openCards(): CardManageActivity {
        val activity = start(CardManageActivity::class.java)
        waitFor { texts(activity).contains("Verrouillage temporaire") }
        return activity
    }

    @Test
    fun showsTheCardsTheirRightsAndTheMenuOfTheSelectedOne() {
        val activity = openCards()

        val shown = texts(activity)
        // The carousel page of the first card, then its menu with the rights the user has.
        assertTrue(shown.containsAll(listOf("1234", "MME CAMILLE MARTIN", "09/28")))
        assertTrue(shown.containsAll(listOf("Paiements à distance", "Paiements à l'étranger", "Paiement mobile", "Faire opposition")))
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.cardCarousel).adapter?.itemCount)

        // The tile of the account the card debits: its name, IBAN and balance; it opens the overview.
        waitFor { texts(activity).contains("Compte de dépôt") }
        assertTrue(texts(activity).contains("FR7699999000010001234560146"))
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains("523,45") && it.contains("€") })
        activity.findViewById<View>(unnamed.R.id.accountTile).performClick()
        assertEquals(PageTarget.ACCOUNTS_SYNTHESIS, shadowOf(activity).nextStartedActivity.getSerializableExtra("EXTRA_NAVIGATION_KEY"))
    }

    @Test
    fun theTemporaryLockSwitchLocksTheCardOnTheServer() {
        val activity = openCards()
        val lock = activity.window.decorView.findViewWithTag<SafeSwitch>("LOCKING")
        assertFalse(lock.isChecked)

        lock.isChecked = true
        waitFor { card("CB001").path("status").path("code").asText() == "300" }

        assertTrue(lock.isChecked)
    }

    @Test
    fun aBlockedCardShowsWhenAndWhyItWasBlocked() {
        val activity = openCards()

        activity.findViewById<ViewPager2>(R.id.cardCarousel).currentItem = 1
        waitFor { texts(activity).any { it.contains("OPP-778") } }

        val shown = texts(activity).joinToString("\n")
        assertTrue(shown, shown.contains("20/04/2024"))
    }

    @Test
    fun theParentSwitchesOffCashWithdrawalOnTheMinorsCard() {
        // Sophie Lambert holds the card of her son, a minor (parent-child offer).
        GlobalContext.get().get<SessionStore>().accessToken = server.openSession("C010")
        val activity = openCards()
        val cash = activity.window.decorView.findViewWithTag<SafeSwitch>("CASH_WITHDRAW")
        assertTrue(cash.isChecked)

        cash.isChecked = false
        waitFor { card("CB010").path("cashWithdrawal").path("blocked").asBoolean() }

        waitFor { !activity.window.decorView.findViewWithTag<SafeSwitch>("CASH_WITHDRAW").isChecked }
    }

    @Test
    fun dismissingTheFirstConnectionInterstitialIsRememberedAndKeepsTheMenu() {
        // A card added to the phone's wallet: its digital secret code is promoted after the interstitial.
        val paylib = card("CB001").path("paylib") as com.fasterxml.jackson.databind.node.ObjectNode
        val initial = paylib.deepCopy()
        paylib.put("digitalCardId", "DC-CB001").put("digitalStatus", "ACTIVATED")
        try {
            val activity = openCards()
            val interstitial = ShadowDialog.getLatestDialog()
            assertTrue(interstitial.isShowing)

            interstitial.dismiss()

            // It is not offered again, and the menu is still there.
            waitFor { activity.getSharedPreferences("user_preferences", 0).getBoolean("CARD_INTERSTITIAL_FIRST_CONNECTION", false) }
            assertTrue(texts(activity).contains("Verrouillage temporaire"))
        } finally {
            paylib.setAll<com.fasterxml.jackson.databind.JsonNode>(initial)
        }
    }
}
