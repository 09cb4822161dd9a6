/*
 * Drives the phone-number transfer screens and the international transfer screens under
 * Robolectric against one BankServer shared by the class. Each test logs in, starts a screen,
 * follows the intents it launches with next and follow, and hands results back with receiveResult.
 * Enrollment is set up by writing the status of customer C001's enrollment into server.data before
 * the screens read it. The money test later reads the account balance and the last transfer from
 * the same data. PhoneContacts is registered under the contacts authority, so the contact list
 * reads its fixed rows.
 */
package fr.lantabex.pulsar.transfer

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.settings.ui.main.SettingsActivity
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.tap
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import fr.lantabex.pulsar.transfer.ui.main.TransferMainActivity
import fr.lantabex.pulsar.transfer.ui.ptopcondition.TransferPtoPConditionActivity
import fr.lantabex.pulsar.transfer.ui.ptopconditiondetail.TransferPtoPConditionDetailActivity
import fr.lantabex.pulsar.transfer.ui.ptopconfiguration.PtoPConfigurationActivity
import fr.lantabex.pulsar.transfer.ui.ptoppayeecontactlist.TransferPtoPPayeeContactListActivity
import fr.lantabex.pulsar.transfer.ui.wise.currencylist.WiseCurrencyListActivity
import fr.lantabex.pulsar.transfer.ui.wise.quote.WiseQuoteActivity
import android.widget.EditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.BaseMviActivity
import unnamed.R
import java.io.File

/**
 * The transfers to a phone number (Paylib): their settings, their terms, the contact chosen, the transfer
 * sent; and the currencies of an international transfer.
 */
@RunWith(RobolectricTestRunner::class)
class PaylibTest {

    /**
     * Started once for the class, so data written by one test, such as an enrollment status,
     * remains for the tests that follow.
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

    @After
    fun tearDown() {
        screens.close()
        // Stops Koin after the screens close so the next test can start it again.
        stopKoin()
    }

    @Test
    fun theTermsAreDownloadedFromTheBank() {
        screens.logIn()
        val terms = screens.start(TransferPtoPConditionDetailActivity::class.java)
        val document = terms.findViewById<TextView>(R.id.transferCguDocument)!!
        // The document's file name appears once the download has ended, which is what the wait
        // relies on.
        screens.waitUntil { document.text.toString() == "cgu.pdf" }
        // A PDF file begins with the four bytes %PDF, so this check shows the bytes saved in the
        // cache directory are a PDF.
        assertTrue(File(terms.cacheDir, "cgu.pdf").readBytes().decodeToString(endIndex = 4) == "%PDF")
    }

    @Test
    fun theCurrenciesAreListed() {
        screens.logIn()
        val list = screens.start(WiseCurrencyListActivity::class.java)
        screens.waitUntil { texts(list).any { it.contains("USD") } }
    }

    @Test
    fun anInternationalTransferIsQuotedInTheChosenCurrency() {
        screens.logIn()
        val home = screens.start(TransferMainActivity::class.java)
        screens.waitUntil { texts(home).contains("Virement international") }
        tap(home, "Virement international")
        // Tapping the home row launches the quote screen, and next(home) is that intent.
        val quote = screens.follow<WiseQuoteActivity>(screens.next(home))
        tap(quote, "Choisir la devise")
        val choice = screens.next(quote)
        val list = screens.follow<WiseCurrencyListActivity>(choice)
        screens.waitUntil { texts(list).any { it.contains("USD") } }
        tap(list, texts(list).first { it.contains("USD") })
        // Tapping a currency row must end the list with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // The result is handed back without a data intent. The quote must still show the chosen
        // currency afterwards.
        shadowOf(quote).receiveResult(choice, Activity.RESULT_OK, null)
        assertTrue(texts(quote).any { it.startsWith("USD") })
        quote.findViewById<EditText>(R.id.transferWiseAmount)!!.setText("100")
        tap(quote, "Valider")
        // The quote is requested only after an amount is typed and validated. The wait ends on a
        // rate line that contains both "1 EUR = " and USD.
        screens.waitUntil { texts(quote).any { it.contains("1 EUR = ") && it.contains("USD") } }
    }

    /**
     * The cast lets tests change the status in place. first throws when customer C001 has no
     * enrollment.
     */
    private fun paylib() = server.data.path("paylibEnrollments").first { it.path("customerId").asText() == "C001" } as ObjectNode

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: the settings show their transfer rows

    fun paylibIsActivatedFromItsSettings() {
        // Status NA makes the settings offer activation. Once the terms are accepted, the test
        // expects B.
        paylib().put("status", "NA")
        screens.logIn()
        val settings = screens.start(SettingsActivity::class.java)
        screens.waitUntil { texts(settings).contains("Réglages des virements") }
        tap(settings, "Réglages des virements")
        val paylibSettings = screens.follow<PtoPConfigurationActivity>(screens.next(settings))
        screens.waitUntil { texts(paylibSettings).contains("Activer Paylib") }

        tap(paylibSettings, "Activer")
        // The activation intent is kept because the terms screen's result is handed back to the
        // settings under it.
        val activation = screens.next(paylibSettings)
        val terms = screens.follow<TransferPtoPConditionActivity>(activation)
        tap(terms, "Activer")
        screens.waitUntil { terms.isFinishing }
        assertEquals("B", paylib().path("status").asText())
        // Only the result code is passed, and the settings must then show the activated state.
        shadowOf(paylibSettings).receiveResult(activation, shadowOf(terms).resultCode, null)
        screens.waitUntil { texts(paylibSettings).contains("Paylib est activé") }
    }

    /** The phone's contacts (the device's contacts provider): their phone numbers. */
    class PhoneContacts : ContentProvider() {
        /**
         * Four rows for three contacts: contact id 2 has two numbers, so the app must list it once
         * and ask which number to use.
         */
        private val numbers = listOf(
            listOf("1", "Zoé Martin", "+33 6 11 22 33 44"),
            listOf("2", "Émile Durand", "01 40 00 00 00"),
            listOf("2", "Émile Durand", "06 55 44 33 22"),
            listOf("3", "Eva Petit", "07 00 00 00 01")
        )
        /**
         * Column names in the order of each row's values. query finds a requested column's value
         * by its position in this list.
         */
        private val columns = listOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        override fun onCreate() = true
        /**
         * For each row, values are placed in the order of the requested projection. Selection,
         * arguments and sort order are ignored, so all rows come back in the order above. The
         * projection must be non-null and name only these three columns.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(p).apply { numbers.forEach { row -> addRow(p!!.map { row[columns.indexOf(it)] }) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * The Paylib form, opened from the transfer home by the enrolled customer (their enrolled account is the debit one),
     * and the contact chosen as its recipient (its number picked when it has several): the form, and the contacts listed.
     */
    private fun formWithContact(name: String, number: String): Pair<BaseMviActivity<*, *>, List<String>> {
        // B is the status paylibIsActivatedFromItsSettings expects after activation. Writing it
        // makes the home offer the contact payment to an enrolled customer.
        paylib().put("status", "B")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registered under ContactsContract.AUTHORITY, so the contact list queries PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        screens.logIn()
        val home = screens.start(TransferMainActivity::class.java)
        screens.waitUntil { texts(home).contains("Payer un contact") }
        tap(home, "Payer un contact")
        val form = screens.follow<BaseMviActivity<*, *>>(screens.next(home))
        // The debit account shown is expected to be the checking account, Compte de dépôt.
        screens.waitUntil { texts(form).contains("Compte de dépôt") }

        form.findViewById<View>(R.id.accountCreditListTransferButton)!!.performClick()
        val choice = screens.next(form)
        val contacts = screens.follow<TransferPtoPPayeeContactListActivity>(choice)
        screens.waitUntil { texts(contacts).any { it.startsWith(name) } }
        // Contact rows show the name and the number on separate lines. Keeping each row's first
        // line gives the names in list order.
        val listed = texts(contacts).filter { "\n" in it }.map { it.substringBefore("\n") }
        tap(contacts, texts(contacts).first { it.startsWith(name) })
        // The list finishes at once for a contact with a single number. Otherwise a dialog lists
        // the numbers and the one equal to number is clicked.
        if (!contacts.isFinishing) {
            val numbers = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // first throws when no item equals number, which fails the test.
            numbers.performItemClick(null, (0 until numbers.count).first { numbers.getItemAtPosition(it) == number }, 0)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).resultCode)
        // Handed back without data. aContactIsChosenAsTheRecipient then expects the form to show
        // the chosen number.
        shadowOf(form).receiveResult(choice, Activity.RESULT_OK, null)
        return form to listed
    }

    @Test
    fun aContactIsChosenAsTheRecipient() {
        val (form, listed) = formWithContact("Émile Durand", "06 55 44 33 22")
        // Sorted by name, accents aside; a contact with several numbers shows once.
        assertEquals(listOf("Émile Durand", "Eva Petit", "Zoé Martin"), listed)
        assertTrue(texts(form).contains("06 55 44 33 22"))
    }

    @Test
    fun moneyIsSentToAContact() {
        // Balance of A001, the account debited by this transfer, read from the server's data.
        fun balance() = server.data.path("accounts").first { it.path("id").asText() == "A001" }.path("balance").path("value").asDouble()
        val before = balance()
        val form = formWithContact("Zoé Martin", "+33 6 11 22 33 44").first
        form.amountLayout.transferAmountEditText.setText("20")
        // Called right after setText so the form takes the typed amount before validation.
        form.onAmountFormatted()
        form.validateButton.performClick()
        val summary = screens.follow<Activity>(screens.next(form))
        // The summary shows the amount with a decimal comma: 20 becomes 20,00.
        screens.waitUntil { texts(summary).any { it.contains("20,00") } }
        tap(summary, "Valider")
        // The wait ends once the server has debited the account.
        screens.waitUntil { balance() < before }
        // The last transfer in the server's data is the one just sent.
        val sent = server.data.path("transfers").last()
        assertEquals("+33 6 11 22 33 44", sent.path("creditor").path("phoneNumber").asText())
        assertEquals(20.0, sent.path("amount").path("value").asDouble(), 0.001)
        assertEquals(before - 20, balance(), 0.001)
    }
}
