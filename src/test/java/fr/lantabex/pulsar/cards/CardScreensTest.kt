/*
 * Drives the card menu's screens in Robolectric against a local bank server, whose JSON data the
 * tests edit before acting and read afterwards to check what the app sent. The companion starts
 * one server for the whole class and snapshots its data once. Each test logs in beforehand, then
 * stops Koin and restores the snapshot afterwards, so a test's edits never reach the next one.
 * Most tests open the card menu and then start by hand the activity it asked for. Every check
 * waits on the main looper until the server's reply has been rendered.
 */
package fr.lantabex.pulsar.cards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import fr.lantabex.pulsar.cards.ui.thresholds.details.ThresholdsDetailsActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.CardNavigator

/** The card screens that the card menu opens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardScreensTest {

    companion object {
        /**
         * One server for the class, started before the first test and shut down after the last, so
         * its data outlives each test and has to be reset between them.
         */
        private val server = BankServer()
        /**
         * Taken before any test runs, this is the state that every test's data is restored to.
         */
        private val initial = server.data.deepCopy()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * logIn reads the app's Koin through GlobalContext, overrides the SecurPass source, and stores
     * a token the server issued for customer C001.
     */
    @Before
    fun setUp() = logIn(server)

    @After
    fun tearDown() {
        // Stopped after each test so that no Koin instance, such as the session token set by
        // logIn, carries over into the next test.
        stopKoin()
        // setAll overwrites each top-level field with the snapshot's field. This undoes the status
        // and counter edits, and it also puts back cardProducts, which one test removes. The
        // snapshot is copied again here so that later edits to the restored nodes leave the
        // snapshot unchanged.
        server.data.setAll<JsonNode>(initial.deepCopy())
    }

    private fun openCards(): CardManageActivity {
        val activity = start(CardManageActivity::class.java)
        // The temporary lock row's text is taken as the sign that the menu has loaded the card,
        // before any tagged row is clicked.
        waitFor { texts(activity).contains("Verrouillage temporaire") }
        return activity
    }

    /** Starts the activity that the given one asked for. */
    private fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the shadow's queue, so a second call for the
        // same click finds nothing. If the click started no activity, the intent is null and this
        // line fails.
        val intent: Intent = shadowOf(from).nextStartedActivity
        // The class comes from the intent's component name, so only an explicit intent can be
        // followed this way.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() runs the activity through create, start and resume, so the returned screen is
        // already visible.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The server's limits record of card CB001, the card every test here acts on. path() yields a
     * missing node, not null, when a key is absent.
     */
    private fun cardLimits() = server.data.path("cardLimits").path("CB001")

    /** The row of the offer whose payment limit is the amount (in euros). */
    private fun offer(screen: Activity, payment: String): View {
        val rows = screen.findViewById<ViewGroup>(R.id.cardListRows)
        // Matches the row whose first shown text, stripped to its digits, equals the amount
        // followed by two zeros. For example, for "6000" a label such as "6 000,00 €" keeps
        // "600000" and matches. first throws if no row matches.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).first().filter(Char::isDigit) == payment + "00" }
    }

    /** Confirms the offer chosen on the raise screen that the offers screen opened. */
    private fun confirm(offers: Activity) {
        val increase = next(offers)
        // The raise screen is the one the offer click queued, and its primary button sends the
        // chosen change to the server.
        increase.findViewById<View>(R.id.cardListPrimary).performClick()
    }

    @Test
    fun theLimitsRowOfALockedCardShowsItsLimitsAndWhatWasUsedWithoutChange() {
        // A locked card's limits can't be changed: the row shows them read-only.
        (server.data.path("cards").first { it.path("id").asText() == "CB001" }.path("status") as ObjectNode).put("code", "300")
        val cards = openCards()
        // findViewWithTag searches the whole window for the limits row by its tag.
        cards.window.decorView.findViewWithTag<View>("THRESHOLDS").performClick()

        val limits = next(cards)
        // The amount is accepted with or without a grouping space, since either form may be
        // displayed.
        waitFor { texts(limits).any { it.contains("3 000") || it.contains("3000") } }

        val shown = texts(limits).joinToString("\n")
        // The whole screen text is the assertion's message, so a failure shows what was displayed.
        // The read-only row must show 800 and must not offer the edit button's label.
        assertTrue(shown, shown.contains("800") && !shown.contains("Modifier mes plafonds"))
    }

    @Test
    fun theLimitsRowOfAnActiveCardRaisesItsLimitsForAWhile() {
        val cards = openCards()
        cards.window.decorView.findViewWithTag<View>("THRESHOLDS").performClick()

        val offers = next(cards)
        waitFor { texts(offers).contains("Choisissez vos nouveaux plafonds") }
        // The 6000 offer is picked on the offers screen, then confirmed on the screen that the
        // pick opens.
        offer(offers, "6000").performClick()
        confirm(offers)

        // The server applies the change after the click returns, so the test waits until the
        // temporary code T6000 is stored.
        waitFor { cardLimits().path("profile").path("distributorTemporaryCode").asText() == "T6000" }
        // The permanent profile code is unchanged: this raise sets only the temporary code and the
        // first limit's amount.
        assertEquals("P3000", cardLimits().path("profile").path("permanentCode").asText())
        assertEquals(6000.0, cardLimits().path("limits").first().path("amountLimit").path("amount").asDouble(), 0.0)
        // The change is counted on the card's offers, and the counter reads 2 after this single
        // raise.
        assertEquals(2, server.data.path("cardLimitOffers").path("CB001").path("previousChanges").asInt())
    }

    @Test
    fun withNoRaiseLeftTheCardMayTakeAnotherPermanentProfile() {
        (server.data.path("cardLimitOffers").path("CB001") as ObjectNode).put("previousChanges", 3)
        // The offers screen is started directly with the card id extra, skipping the menu, so the
        // counter of 3 set above is read when the screen loads.
        val offers = start(ThresholdsDetailsActivity::class.java, Intent().putExtra("CARD_INTENT_ARG_CARD_ID", "CB001"))
        waitFor { texts(offers).contains("Choisissez vos nouveaux plafonds") }

        // The other permanent profiles only: 1 500 and 5 000 a month.
        assertEquals(2, offers.findViewById<ViewGroup>(R.id.cardListRows).childCount)
        offer(offers, "5000").performClick()
        confirm(offers)

        // Choosing a permanent profile sets the permanent code rather than a temporary one.
        waitFor { cardLimits().path("profile").path("permanentCode").asText() == "P5000" }
        // The last limit entry changes as well, to 1200.
        assertEquals(1200.0, cardLimits().path("limits").last().path("amountLimit").path("amount").asDouble(), 0.0)
    }

    @Test
    fun aFunctionNotAllowedNamesTheRepresentatives() {
        val cards = openCards()
        // The not-allowed screen for the LOCKING feature is opened through the navigator, as the
        // menu would open it.
        CardNavigator.INSTANCE.openFeatureNotAllowed(cards, "LOCKING", true)

        val screen = next(cards)
        // The test waits for the first representative's name, then checks that both names are
        // listed with their titles.
        waitFor { texts(screen).any { it.contains("Paul Martin") } }

        val shown = texts(screen).joinToString("\n")
        assertTrue(shown, shown.contains("M. Paul Martin") && shown.contains("Mme Claire Durand"))
    }

    @Test
    fun theInsuranceRowShowsTheCardsInsurancesAndTheirDetails() {
        val cards = openCards()
        cards.window.decorView.findViewWithTag<View>("INSURANCE").performClick()

        val insurances = next(cards)
        waitFor { texts(insurances).contains("Assurance voyage") }
        assertTrue(texts(insurances).contains("Garantie achats"))
        // Rows are scanned for the one whose texts include the travel insurance's title, and that
        // row is clicked.
        val rows = insurances.findViewById<ViewGroup>(R.id.cardListRows)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Assurance voyage" in texts(it) }.performClick()

        // The details screen comes from the intent that the row click queued on the insurances
        // screen.
        val details = next(insurances)
        // Only the opening words of the insurance's description are checked.
        assertTrue(texts(details).any { it.startsWith("Vos voyages payés avec la carte") })
    }

    @Test
    fun servicesThatCannotBeReadShowAnErrorToRetryNotNoServices() {
        // The bank no longer knows the card's product: reading its services fails.
        (server.data as ObjectNode).remove("cardProducts")
        // With this key gone, reading the card's services fails. The restore in tearDown puts the
        // key back.
        val cards = openCards()
        cards.window.decorView.findViewWithTag<View>("INSURANCE").performClick()

        val screen = next(cards)
        waitFor { texts(screen).contains("Une erreur est survenue") }
        assertTrue(texts(screen).contains("Réessayer"))
        // The error with its retry action must replace the empty-list message, not appear
        // alongside it.
        assertFalse(texts(screen).contains("Aucun service pour cette carte."))
    }

    @Test
    fun revealsTheSecretCodeCipheredByTheBank() {
        val cards = openCards()
        cards.window.decorView.findViewWithTag<View>("SECRET_CODE").performClick()
        // This row queues its screen only some time after the click, so the test waits for an
        // intent before next takes it.
        waitFor { shadowOf(cards).peekNextStartedActivity() != null }

        val screen = next(cards)
        // No assertion follows: the test passes once the code's text appears, and otherwise fails
        // by the timeout of waitFor.
        waitFor { texts(screen).any { it.contains("4821") } }
    }
}
