/*
 * Drives the account-linking screens, reached from the overview, against one BankServer shared by
 * the class and started and shut around all its tests. Each test opens the overview through
 * AccountsTestBase, taps into linking and works it by visible text: tap clicks the row that shows
 * a text, and type fills the field that has a given hint. Screens load off the main thread, so
 * each step waits for its text to show first. Some tests log in as other customers to reach other
 * cases. One replaces the computation scheduler with a TestScheduler so that the polling for an
 * in-app confirmation only moves when the test advances the clock.
 */
package fr.lantabex.pulsar.accounts

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer

/**
 * Linking the accounts held at another bank, from the overview's add-bank entry: legal capacity,
 * the bank, its log-in, the products to show, their types and cards, and their synchronisation.
 */
@RunWith(RobolectricTestRunner::class)
class AggregationTest : AccountsTestBase() {

    companion object {
        /**
         * One server for the whole class, so changes a test makes to its data carry over to the
         * tests that follow.
         */
        private val bank = BankServer()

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

    /**
     * Clears scheduler handlers set by a test, such as the TestScheduler, before the next test
     * runs.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** The linking, opened from the overview's add-bank entry. */
    private fun openLinking(overview: Activity): Activity {
        // tap waits until the entry shows and clicks its nearest clickable ancestor, and next
        // starts the activity the overview asked for.
        tap(overview, "Ajouter une banque")
        return next(overview)
    }

    /** Types [text] in the field of the form that shows [hint]. */
    private fun type(activity: Activity, hint: String, text: String) {
        // A lambda, so the field is looked up again on each poll. Only fields that are shown
        // count, so a hidden field with the same hint is skipped.
        val field = { all(activity.window.decorView, EditText::class.java).firstOrNull { it.hint == hint && it.isShown } }
        // waitUntil returns false rather than throwing, so the assert turns a missing field into a
        // failure that names its hint.
        assertTrue("No field $hint", waitUntil { field() != null })
        field()!!.setText(text)
    }

    /**
     * Each pair is a field hint and the text to type into it; the fields are filled in order after
     * the bank is chosen.
     */
    private fun logInToBank(linking: Activity, bankName: String, vararg fields: Pair<String, String>) {
        tap(linking, bankName)
        fields.forEach { (hint, text) -> type(linking, hint, text) }
        tap(linking, "Se connecter")
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: the bank's three products show at once
    fun theAccountsOfAnotherBankAreLinkedFromTheOverviewAndShownThere() {
        val overview = openOverview()
        val linking = openLinking(overview)
        assertTrue(textsOnceShown(linking, "Banque de l'Ouest").containsAll(listOf("Banque du Nord", "Crédit du Sud", "Banque de l'Est")))
        // Searching "nord" filters the bank list, so the other banks leave the screen.
        type(linking, "Rechercher une banque", "nord")
        assertTrue(waitUntil { texts(linking.window.decorView).none { it == "Crédit du Sud" } })

        // The wrong password first: the error dialog is closed and the form then asks to check the
        // credentials, so only the password has to be typed again.
        logInToBank(linking, "Banque du Nord", "Identifiant" to "camille", "Mot de passe" to "faux")
        assertTrue(textsOnceShown(linking, "Identifiants incorrects").isNotEmpty())
        tap(linking, "Fermer")
        assertTrue(textsOnceShown(linking, "Vérifiez vos identifiants").isNotEmpty())
        type(linking, "Mot de passe", "nord2024")
        tap(linking, "Se connecter")

        // Two of the three products are chosen, which is why the overview later shows the current
        // account but not the savings one.
        val choices = textsOnceShown(linking, "Livret Nord")
        assertTrue(choices.toString(), choices.containsAll(listOf("Compte courant Nord", "Carte Nord à débit différé")))
        tap(linking, "Compte courant Nord")
        tap(linking, "Carte Nord à débit différé")
        tap(linking, "Valider")

        tap(linking, "Choisir un type")
        // The type picker opens as a dialog, so its rows are looked up in the dialog's window and
        // not the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        all(sheet, TextView::class.java).first { it.text == "Compte courant" }.performClick()
        tap(linking, "Continuer")

        // The card is set to be debited from the linked current account, after which validating
        // closes the linking.
        tap(linking, "Débitée depuis Compte courant Nord")
        tap(linking, "Valider")
        assertTrue(waitUntil { linking.isFinishing })

        // The overview is paused and resumed as when the screen it opened closes, so it shows the
        // newly linked account.
        backTo(overview)
        val shown = textsOnceShown(overview, "Compte courant Nord")
        assertTrue(shown.toString(), shown.any { it.contains("Compte courant Nord") })
        assertFalse(shown.any { it.contains("Livret Nord") })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun aCardIsLinkedToTheSavingsAccountChosenWhenNoCurrentAccountIs() {
        val overview = openOverview()
        // After openOverview, logging in as C003 replaces the session's access token; runInPlace
        // false keeps the app's own schedulers for the screens.
        logIn("C003", runInPlace = false)
        val linking = openLinking(overview)
        logInToBank(linking, "Banque du Nord", "Identifiant" to "camille", "Mot de passe" to "nord2024")
        tap(linking, "Livret Nord")
        tap(linking, "Carte Nord à débit différé")
        tap(linking, "Valider")
        tap(linking, "Choisir un type")
        all(ShadowDialog.getLatestDialog().window!!.decorView, TextView::class.java).first { it.text == "Épargne" }.performClick()
        tap(linking, "Continuer")

        // The savings account is not among the first choices offered for the card's debit, so the
        // full list is opened first.
        tap(linking, "Voir tous les comptes")
        tap(linking, "Débitée depuis Livret Nord")
        tap(linking, "Valider")
        assertTrue(waitUntil { linking.isFinishing })
    }

    @Test
    fun aCustomerWithoutLegalCapacityIsStoppedBeforeTheBanks() {
        val overview = openOverview()
        // Customer C002 is stopped with a legal-capacity dialog before any bank is listed.
        logIn("C002", runInPlace = false)
        val linking = openLinking(overview)

        assertTrue(waitUntil { ShadowDialog.getLatestDialog() != null })
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), dialog.any { it.contains("réservée aux clients majeurs capables") })
        assertFalse(texts(linking.window.decorView).any { it.contains("Banque du Nord") })
    }

    @Test
    fun aBankAsksForAOneTimeCodeAnotherForAConfirmationInItsApp() {
        val clock = TestScheduler()
        // The computation scheduler becomes a clock that the test moves, and io runs in place, so
        // requests answer on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val overview = openOverview()

        val sud = openLinking(overview)
        logInToBank(sud, "Crédit du Sud", "Identifiant" to "camille", "Mot de passe" to "sud2024")
        assertTrue(textsOnceShown(sud, "information complémentaire").isNotEmpty())
        tap(sud, "Fermer")
        type(sud, "Code reçu par SMS", "424242")
        tap(sud, "Se connecter")
        assertTrue(textsOnceShown(sud, "Compte Sud").contains("Compte Sud"))

        val est = openLinking(overview)
        logInToBank(est, "Banque de l'Est", "Identifiant" to "camille", "Mot de passe" to "est2024")
        assertTrue(textsOnceShown(est, "Validez la connexion").isNotEmpty())
        // After 10 seconds the bank's confirmation is not yet done, so its account must not show.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(texts(est.window.decorView).contains("Compte Est"))
        // A further 10 seconds, 20 in all, completes the confirmation and the account shows.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertTrue(textsOnceShown(est, "Compte Est").contains("Compte Est"))
    }
}
