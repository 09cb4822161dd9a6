/*
 * Tests a card's outstanding by month, its transactions for a period, and one card operation with
 * its actions, all against a BankServer shared by the class. The server is built for a fixed
 * month, and the assertions compare exact dates and amounts. Each test opens the overview, taps a
 * card or account row, and uses next() to start the screen that the tap asked for. One test edits
 * the server's data while a screen is open, to see how a later request answers.
 */
package fr.lantabex.pulsar.accounts

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.ArrayNode
import fr.lantabex.pulsar.accounts.navigation.Navigator
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import java.time.YearMonth
import unnamed.PageTarget

/**
 * A card's outstanding by month and for a period, opened from the card's row in the overview, and
 * a card operation opened from the history, with its actions.
 */
@RunWith(RobolectricTestRunner::class)
class CardProductsTest : AccountsTestBase() {

    companion object {
        // The data as it is, its dates unmoved: the test checks them.
        private val bank = BankServer(YearMonth.of(2024, 5))

        @JvmStatic
        @BeforeClass
        fun startServer() = bank.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = bank.shutdown()
    }

    /**
     * Hands the base class the shared server.
     */
    override val server get() = bank

    /** The outstanding of the current account's cards, opened by tapping its card in the overview. */
    private fun openOutstanding(): Activity {
        val overview = openOverview()
        tap(overview, "Visa Premier")
        return next(overview)
    }

    @Test
    fun outstandingOfTheAccountsCardsByMonth() {
        val outstanding = openOutstanding()
        val shown = textsOnceShown(outstanding, "Mois précédent")
        val entries = shown.filter { it.startsWith("Visa Premier") }
        // The filter keeps only the month headings and the card entries, so this checks both their
        // order and which month each entry falls under.
        assertEquals(listOf("Mois en cours", entries[0], entries[1], "Mois précédent", entries[2]), shown.filter { it.startsWith("Mois") || it in entries })
        assertTrue(entries[0], entries[0].contains("À débiter le 03/05/2024") && entries[0].contains("62,40"))
        assertTrue(entries[2], entries[2].contains("Débité le 12/04/2024") && entries[2].contains("45,90"))

        // An unknown card id leads to a screen that shows the generic error.
        Navigator.openIncur(outstanding, "A404")
        assertTrue(textsOnceShown(next(outstanding), "Une erreur est survenue").any { it.startsWith("Une erreur est survenue") })
    }

    @Test
    fun aCardsTransactionsForAPeriod() {
        val outstanding = openOutstanding()
        // Tapping a month's amount opens that period's transactions.
        tap(outstanding, "120,00")
        val period = next(outstanding)
        textsOnceShown(period, "Débit prévu le 31/05/2024")
        val currentMonth = textsOnceShown(period, "SNCF VOYAGEURS")
        assertTrue(currentMonth.toString(), currentMonth.containsAll(listOf("Visa Premier", "Débit prévu le 31/05/2024")))
        assertEquals(2, currentMonth.count { it.startsWith("SNCF VOYAGEURS") || it.startsWith("LIBRAIRIE DU CENTRE") })

        // Meanwhile the previous month's operations are no longer listed: that period shows none.
        val operations = server.data.path("accounts")[0].path("creditCards")[0].path("operations") as ArrayNode
        // Removes the first previous-month operation from the server's data. The outstanding
        // screen already on display is not reloaded, so its 45,90 row is still there to tap.
        operations.remove(operations.indexOfFirst { it.path("monthType").asText() == "PREVIOUS_MONTH" })
        tap(outstanding, "45,90")
        assertTrue(textsOnceShown(next(outstanding), "Aucune opération").contains("Aucune opération sur cette période."))
    }

    @Test
    fun oneCardOperationWithItsActions() {
        val overview = openOverview()
        tap(overview, "Compte de dépôt")
        val history = next(overview)
        textsOnceShown(history, "SNCF VOYAGEURS")
        // A RecyclerView only has views for the rows it has laid out, so the list is scrolled to
        // position 8 before tap can find that operation.
        all(history.window.decorView, RecyclerView::class.java).single().scrollToPosition(8)
        tap(history, "PHARMACIE DES ARTS")
        val operation = next(history)
        val shown = textsOnceShown(operation, "MME CAMILLE MARTIN")
        assertTrue(shown.toString(), shown.containsAll(listOf("Visa Premier", "Voir les opérations", "Gérer la carte")))
        assertTrue(shown.toString(), shown.any { it.contains("45,90") })

        tap(operation, "Voir les opérations")
        assertTrue(textsOnceShown(next(operation), "SNCF VOYAGEURS").contains("PHARMACIE DES ARTS"))
        tap(operation, "Gérer la carte")
        // "Gérer la carte" starts the activity class of the CARDS_MANAGE page target.
        assertEquals(PageTarget.CARDS_MANAGE.activityClass()!!.name, shadowOf(operation).nextStartedActivity.component!!.className)
    }
}
