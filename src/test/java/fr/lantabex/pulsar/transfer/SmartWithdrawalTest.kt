/*
 * Drives the smart withdrawal screen against a BankServer shared by the class and checks the codes
 * the server keeps in withdrawalTokens. openForm chooses the checking account. requestCode then
 * asks for 100 € today and confirms. The tests read the ongoing tokens, those with status 01.
 * Because the server counts ongoing codes against maxTokens across tests, tearDown sets every
 * remaining one to 08, the status the cancellation test expects after a cancel.
 */
package fr.lantabex.pulsar.transfer

import android.widget.EditText
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.smartwithdrawal.ui.SmartWithdrawalActivity
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.tap
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import unnamed.GenericErrorDialog
import unnamed.R

/** The smart withdrawal, from its screen: account, amount and day, the code got from the bank, its cancellation; the amount rules and the limit of codes. */
@RunWith(RobolectricTestRunner::class)
class SmartWithdrawalTest {

    /**
     * Started once for the class, so tokens created by one test stay in the server's data for the
     * next.
     */
    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    private val screens = TransferScreens(server)

    /** The codes in progress are cleared, since the bank's limit counts them across tests. */
    @After
    fun tearDown() {
        screens.close()
        stopKoin()
        // Setting the remaining tokens to 08 keeps the next test from starting with codes already
        // counted against the limit.
        ongoing().forEach { (it as ObjectNode).put("status", "08") }
    }

    /**
     * Filters again on each call. Nodes read earlier are the server's own, so a test can watch
     * them change, as the cancel test does with token.
     */
    private fun ongoing() = server.data.path("withdrawalTokens").filter { it.path("status").asText() == "01" }

    /** Opens the smart withdrawal and chooses the checking account: the amounts offered stop at the bank's limit. */
    private fun openForm(): SmartWithdrawalActivity {
        val activity = screens.start(SmartWithdrawalActivity::class.java)
        screens.waitUntil { texts(activity).any { it.startsWith("Compte de dépôt") } }
        tap(activity, texts(activity).first { it.startsWith("Compte de dépôt") })
        // 500 € is offered, and the next line checks that 800 € is not.
        screens.waitUntil { texts(activity).contains("500 €") }
        assertFalse(texts(activity).contains("800 €"))
        return activity
    }

    /** Asks for a code of 100 € today on the checking account. */
    private fun requestCode(): SmartWithdrawalActivity {
        val activity = openForm()
        tap(activity, "100 €")
        tap(activity, "Aujourd'hui")
        tap(activity, "Valider")
        // The summary must appear before confirming. The code is only requested by "Confirmer le
        // retrait".
        screens.waitUntil { texts(activity).contains("Retrait possible dès maintenant") }
        assertTrue(texts(activity).contains("Compte de dépôt"))
        tap(activity, "Confirmer le retrait")
        return activity
    }

    @Test
    fun aCodeIsGotThenCancelledFromItsDetails() {
        screens.logIn()
        val activity = requestCode()
        // Waits for exactly one ongoing token whose code is shown on the screen.
        screens.waitUntil { ongoing().size == 1 && texts(activity).contains(ongoing()[0].path("code").asText()) }
        val token = ongoing()[0]
        assertEquals("A001", token.path("accountId").asText())
        assertEquals(100, token.path("amount").asInt())

        tap(activity, "Annuler le retrait")
        // Cancelling asks for confirmation in a GenericErrorDialog fragment, and the wait covers
        // its asynchronous show.
        screens.waitUntil { activity.supportFragmentManager.fragments.any { it is GenericErrorDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is GenericErrorDialog } as GenericErrorDialog
        tap(dialog.requireDialog().window!!.decorView, "Oui, annuler")
        screens.waitUntil { activity.isFinishing }
        // The node read before the cancel now holds 08, since the server changed it in place.
        assertEquals("08", token.path("status").asText())
    }

    @Test
    fun anAmountOutsideTheRulesShowsTheLimit() {
        screens.logIn()
        val activity = openForm()
        // 35 is not a multiple of 10, so it breaks the rule stated in the message awaited below.
        activity.findViewById<EditText>(R.id.smart_withdrawal_amount).setText("35")
        tap(activity, "Demain")
        tap(activity, "Valider")
        screens.waitUntil { texts(activity).contains("Saisissez un multiple de 10 de 20 € à 500 €, autre que 30 €.") }
        // A refused amount creates no token.
        assertTrue(ongoing().isEmpty())
    }

    @Test
    fun noMoreCodesThanTheBankAllows() {
        screens.logIn()
        val max = server.data.path("withdrawal").path("maxTokens").asInt()
        // Each request waits for the cancel button, so its code is ongoing before the next request
        // is made.
        repeat(max) {
            val activity = requestCode()
            screens.waitUntil { texts(activity).contains("Annuler le retrait") }
        }
        val refused = requestCode()
        // Request number max + 1 is refused, and the count of ongoing tokens stays at max.
        screens.waitUntil { texts(refused).contains("Vous avez déjà le nombre maximal de codes de retrait en cours.") }
        assertEquals(max, ongoing().size)
    }
}
