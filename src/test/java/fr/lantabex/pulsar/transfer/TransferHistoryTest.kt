/*
 * Drives the transfer screens end to end under Robolectric against a BankServer, then reads the
 * server's data back to check what the app sent. One server serves the whole class: it starts once
 * before any test and shuts down after all of them. Each test gets a fresh TransferScreens that
 * logs in, starts activities and follows the intents they fire. After each test, the started
 * activities are torn down and Koin is stopped. Tests that need a transfer's detail go through
 * openDetail, which waits for the history to load before it selects a tab.
 */
package fr.lantabex.pulsar.transfer

import fr.lantabex.pulsar.transfer.TransferScreens.Companion.tap
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import android.view.View
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import fr.lantabex.pulsar.transfer.ui.history.TransferHistoryActivity
import fr.lantabex.pulsar.transfer.ui.historydetail.TransferHistoryDetailActivity
import fr.lantabex.pulsar.transfer.ui.historyedition.TransferHistoryEditionActivity
import unnamed.R
import fr.lantabex.pulsar.transfer.ui.main.TransferMainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import unnamed.GenericErrorDialog
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer

/** The transfer home, the history, a transfer's detail, its change and its deletion. */
@RunWith(RobolectricTestRunner::class)
class TransferHistoryTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * JUnit makes a new instance for each test, so each test starts with its own TransferScreens
     * and an empty list of activities.
     */
    private val screens = TransferScreens(server)

    @After
    fun tearDown() {
        // The activities this test opened are destroyed first, and only then is the global Koin
        // context cleared for the next test.
        screens.close()
        stopKoin()
    }

    @Test
    fun theHomeMenuOpensTheHistoryOfTheCustomersTransfers() {
        screens.logIn()
        val home = screens.start(TransferMainActivity::class.java)
        // The tap only records the intent the home fires; next waits for that intent and follow
        // starts the activity it names.
        tap(home, "Historique des virements")
        val history = screens.follow<TransferHistoryActivity>(screens.next(home))

        // The history fills in asynchronously, so the test waits for a known label before it
        // checks the amount shown with it.
        screens.waitUntil { texts(history).any { it.contains("Restaurant") } }
        assertTrue(texts(history).any { it.contains("45,00") })
    }

    @Test
    fun thePaylibPromotionIsShownOnceAndLeavesTheHome() {
        screens.logIn()
        val home = screens.start(TransferMainActivity::class.java)
        // The promotion appears on its own once the home is up; it is found as a
        // GenericErrorDialog fragment, not in the activity's view tree.
        screens.waitUntil { home.supportFragmentManager.fragments.any { it is GenericErrorDialog } }
        val promotion = (home.supportFragmentManager.fragments.first { it is GenericErrorDialog } as GenericErrorDialog).requireDialog()
        assertTrue(texts(promotion.window!!.decorView).contains("Payer un contact"))
        tap(promotion.window!!.decorView, "Fermer")
        // Closing the promotion must remove its fragment and leave the home running.
        screens.waitUntil { home.supportFragmentManager.fragments.none { it is GenericErrorDialog } }
        assertFalse(home.isFinishing)

        // A second home shows its content but no promotion, which is how showing it only once is
        // checked.
        val again = screens.start(TransferMainActivity::class.java)
        screens.waitUntil { texts(again).contains("Payer un contact") }
        assertTrue(again.supportFragmentManager.fragments.none { it is GenericErrorDialog })
    }

    /**
     * Finds a transfer by id in the server's stored data; first throws NoSuchElementException if
     * no transfer has that id.
     */
    private fun transfer(id: String) = server.data.path("transfers").first { it.path("id").asText() == id }

    /** Opens the history's transfer with this label (in the tab of that position). */
    private fun openDetail(tab: Int, label: String): TransferHistoryDetailActivity {
        screens.logIn()
        val history = screens.start(TransferHistoryActivity::class.java)
        // Waits until the default tab's list has loaded before another tab is selected.
        screens.waitUntil { texts(history).any { it.contains("Restaurant") } }
        history.findViewById<TabLayout>(R.id.transferHistoryTabs)!!.getTabAt(tab)!!.select()
        screens.waitUntil { texts(history).contains(label) }
        tap(history, label)
        val detail = screens.follow<TransferHistoryDetailActivity>(screens.next(history))
        // The detail loads its transfer asynchronously; the wait ends once the label is shown
        // there.
        screens.waitUntil { texts(detail).any { it.contains(label) } }
        return detail
    }

    @Test
    fun aPlannedTransferIsChangedAndDeleted() {
        val detail = openDetail(1, "Loyer")
        tap(detail, "Modifier")
        val edition = screens.follow<TransferHistoryEditionActivity>(screens.next(detail))
        // Waits until the form has been filled from the transfer before the amount is replaced.
        screens.waitUntil { edition.findViewById<EditText>(R.id.transferEditionAmount)!!.text.isNotEmpty() }
        edition.findViewById<EditText>(R.id.transferEditionAmount)!!.setText("700")
        tap(edition, "Valider")
        // The edition screen finishing marks the end of the save; after that the server's amount
        // for T0004 must read 700.
        screens.waitUntil { edition.isFinishing }
        assertEquals(700.0, transfer("T0004").path("amount").path("value").asDouble(), 0.001)

        // openDetail logs in again and starts a new history, so the deletion runs from fresh
        // screens within the same test.
        val other = openDetail(0, "Cadeau")
        tap(other, "Supprimer le virement")
        // Deletion is checked only on the server: T0003's status code must become DELETED within
        // waitUntil's 10-second limit.
        screens.waitUntil { transfer("T0003").path("status").path("code").asText() == "DELETED" }
    }

    @Test
    fun aWeekendDateIsRefusedOnItsField() {
        val detail = openDetail(1, "Loyer")
        // The date held before the edit, kept to prove that the refused input never reached the
        // server.
        val before = transfer("T0004").path("executionDate").asText()
        tap(detail, "Modifier")
        val edition = screens.follow<TransferHistoryEditionActivity>(screens.next(detail))
        val date = edition.findViewById<EditText>(R.id.transferEditionExecutionDate)!!
        screens.waitUntil { date.text.isNotEmpty() }
        val saturday = LocalDate.of(2030, 7, 6)
        // The weekend day is typed in the day/month/year form the field uses.
        date.setText(saturday.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
        tap(edition, "Valider")
        // The refusal shows up as an error on the date field itself, not as a dialog.
        screens.waitUntil { date.error != null }
        assertEquals("Les virements ne sont pas exécutés le week-end.", date.error.toString())
        assertEquals(before, transfer("T0004").path("executionDate").asText())
    }

    @Test
    fun anExecutedTransferCannotBeDeleted() {
        val detail = openDetail(0, "Restaurant")
        // An executed transfer from the first tab offers neither deletion nor change: both views
        // are GONE.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.transferDetailDelete)!!.visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.transferDetailEdit)!!.visibility)
    }

    @Test
    fun aOneOffTransfersDetailShowsItsAmount() {
        val detail = openDetail(0, "Restaurant")
        // The account label comes in with the rest of the detail, so the test waits for it before
        // checking the amount.
        screens.waitUntil { texts(detail).any { it.contains("Compte de dépôt") } }
        assertTrue(texts(detail).any { it.contains("45,00") })
    }
}
