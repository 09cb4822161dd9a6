/*
 * Logs in against BankServer, opens the card screen and blocks its first card, then checks what
 * the server recorded and where the blocking screen leads. The server and its data are shared by
 * the whole class, so setUp restores the cards from a copy taken when the class loads. block()
 * drives the menu, the reason choice and the confirmation dialog, and returns the blocking screen
 * for the tests to go on with.
 */
package fr.lantabex.pulsar.cards

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer

/** Blocking a card from its menu, then ordering a new one or declaring the fraud, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardBlockingTest {

    companion object {
        private val server = BankServer()
        /**
         * Copied when the class loads, before any test changes the cards; a copy, so later changes
         * to the live node leave it as it was.
         */
        private val initialCards = server.data.path("cards").deepCopy<com.fasterxml.jackson.databind.JsonNode>()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Before
    fun setUp() {
        // Each test blocks the first card: it starts from the data file's cards.
        server.data.set<com.fasterxml.jackson.databind.JsonNode>("cards", initialCards.deepCopy())
        // The log-in comes after the reset.
        logIn(server)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Read from the server's data, not from the screen; `first` throws if no card has this id.
     */
    private fun status(id: String) = server.data.path("cards").first { it.path("id").asText() == id }.path("status")

    /** Opens the blocking screen from the menu of the first card and confirms the reason. */
    private fun block(reason: Int): Activity {
        val cards = start(CardManageActivity::class.java)
        waitFor { texts(cards).contains("Verrouillage temporaire") }
        cards.window.decorView.findViewWithTag<View>("BLOCKING").performClick()
        val intent: Intent = shadowOf(cards).nextStartedActivity
        // Robolectric records the start but does not launch it, so the screen is built from its
        // intent by hand.
        val blocking = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        blocking.findViewById<RadioButton>(reason).isChecked = true
        blocking.findViewById<View>(R.id.cardBlockingConfirm).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return blocking
    }

    @Test
    fun aLostCardIsBlockedAndANewOneOrderedOnline() {
        val blocking = block(R.id.cardBlockingReasonLoss)
        waitFor { blocking.findViewById<View>(R.id.primaryAction)?.isShown == true }
        // The server now holds the blocked status code and the reason for a loss.
        assertEquals("900", status("CB001").path("code").asText())
        assertEquals("PERTE", status("CB001").path("blockingReason").asText())

        blocking.findViewById<View>(R.id.primaryAction).performClick()
        waitFor { blocking.isFinishing }
        // The primary action orders a new card, which the server records with an order date.
        assertTrue(status("CB001").path("newCardOrderDate").asText().isNotEmpty())
    }

    @Test
    fun aFraudIsDeclaredInTheBankWebPage() {
        val blocking = block(R.id.cardBlockingReasonFraud)
        waitFor { blocking.findViewById<View>(R.id.cardDeclarationButton)?.isShown == true }

        blocking.findViewById<View>(R.id.cardDeclarationButton).performClick()
        // Peeking leaves the start in place, so it can then be taken.
        waitFor { shadowOf(blocking).peekNextStartedActivity() != null }
        val page = shadowOf(blocking).nextStartedActivity
        // The extras are shown if the check fails.
        assertTrue(page.extras.toString(), page.extras.toString().contains("/web/cards/card-fraud-declaration"))
    }
}
