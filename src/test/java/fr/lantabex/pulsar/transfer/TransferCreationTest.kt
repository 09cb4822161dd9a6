/*
 * Drives the transfer form, its detail screen and its summary against a BankServer shared by the
 * class, then checks balances and stored transfers in server.data. summaryOf is the common path.
 * It logs in, opens the form, takes the credit account from its list and types the amount. It then
 * runs an optional detail step, validates, gets past the instant payment choice when it appears,
 * and follows on to the summary. Tests then tap Valider and wait, mostly for a GenericErrorDialog
 * fragment, before reading the data.
 */
package fr.lantabex.pulsar.transfer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.datepicker.MaterialDatePicker
import fr.lantabex.pulsar.transfer.ui.creationdetail.TransferCreationDetailActivity
import org.robolectric.shadows.ShadowDialog
import unnamed.R
import java.time.LocalDate
import androidx.fragment.app.FragmentActivity
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.tap
import fr.lantabex.pulsar.transfer.TransferScreens.Companion.texts
import fr.lantabex.pulsar.transfer.ui.accountcreditlist.TransferAccountCreditListActivity
import fr.lantabex.pulsar.transfer.ui.creation.TransferCreationActivity
import fr.lantabex.pulsar.transfer.ui.summary.TransferSummaryActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.GenericErrorDialog

/** A transfer made from the form: accounts, amount, summary, execution at the bank (with its strong authentication). */
@RunWith(RobolectricTestRunner::class)
class TransferCreationTest {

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
        stopKoin()
    }

    /**
     * first throws when no account has this id.
     */
    private fun balance(accountId: String): Double =
        server.data.path("accounts").first { it.path("id").asText() == accountId }.path("balance").path("value").asDouble()

    /** Fills the form (credit account chosen in its list, amount typed) and opens the summary. */
    private fun summaryOf(amount: String, detail: (TransferCreationActivity) -> Unit = {}): Pair<TransferCreationActivity, TransferSummaryActivity> {
        screens.logIn()
        val form = screens.start(TransferCreationActivity::class.java)
        screens.waitUntil { texts(form).any { it.contains("Compte de dépôt") } }
        // Opens the credit account list. Its launch intent is kept so the result can be handed
        // back to the form.
        form.findViewById<android.view.View>(unnamed.R.id.accountCreditListTransferButton)!!.performClick()
        val listIntent = screens.next(form)
        val list = screens.follow<TransferAccountCreditListActivity>(listIntent)
        screens.waitUntil { texts(list).any { it.startsWith("Livret A") } }
        tap(list, texts(list).first { it.startsWith("Livret A") })
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        shadowOf(form).receiveResult(listIntent, Activity.RESULT_OK, null)

        form.amountLayout.transferAmountEditText.setText(amount)
        // Called right after setText so the form takes the typed amount before validation.
        form.onAmountFormatted()
        // Runs after the amount is set and before validation, so whatever the step changes is part
        // of the transfer.
        detail(form)
        form.validateButton.performClick()
        var next = screens.next(form)
        // When the next screen is not the summary, it is taken to be the instant payment choice.
        if (next.component?.className != TransferSummaryActivity::class.java.name) {
            // The instant payment choice comes first: a standard transfer.
            val choice = screens.follow<Activity>(next)
            tap(choice, "Virement standard")
            // Handing back the choice's result makes the form launch the summary, which the second
            // next returns.
            shadowOf(form).receiveResult(next, shadowOf(choice).resultCode, null)
            next = screens.next(form)
        }
        // follow takes its activity type from the function's return type, here
        // TransferSummaryActivity.
        return form to screens.follow(next)
    }

    @Test
    fun aTransferBetweenTheCustomersAccountsMovesTheMoney() {
        // A001 is the account debited and A002 the account credited.
        val (debit, credit) = balance("A001") to balance("A002")
        val summary = summaryOf("100").second
        assertTrue(texts(summary).any { it.contains("100,00") })

        tap(summary, "Valider")
        // The dialog marks that the request has answered. 100 must then have moved from A001 to
        // A002.
        screens.waitUntil { dialogShown(summary) }
        assertEquals(debit - 100, balance("A001"), 0.001)
        assertEquals(credit + 100, balance("A002"), 0.001)
    }

    @Test
    fun aLargeTransferAsksTheCodeSentToTheCustomer() {
        val debit = balance("A001")
        val summary = summaryOf("1000").second
        tap(summary, "Valider")
        val code = summary.findViewById<android.widget.EditText>(unnamed.R.id.transferSummaryCode)!!
        // For 1000 a code is asked: the field shows and nothing is debited yet.
        screens.waitUntil { code.isShown }
        assertEquals(debit, balance("A001"), 0.001)

        // Uses 000000, or 999999 when 000000 is the code sent, so the entry always differs from
        // the sent code.
        code.setText("000000".takeIf { it != sentCode() } ?: "999999")
        tap(summary, "Valider")
        // After the refusal a dialog shows and the validate button is enabled again, so the retry
        // below is possible. The balance is unchanged.
        screens.waitUntil { dialogShown(summary) && summary.findViewById<android.view.View>(unnamed.R.id.transferSummaryValidate)!!.isEnabled }
        assertEquals(debit, balance("A001"), 0.001)

        // The code the server holds in transferValidations for C001 lets the transfer through, so
        // 1000 is debited.
        code.setText(sentCode())
        tap(summary, "Valider")
        screens.waitUntil { balance("A001") < debit }
        assertEquals(debit - 1000, balance("A001"), 0.001)
    }

    @Test
    fun aTransferDelayedInTheDetailIsPlannedForItsDate() {
        val debit = balance("A001")
        val summary = summaryOf("30") { form ->
            form.findViewById<View>(R.id.transferEditionButton)!!.performClick()
            val launch = screens.next(form)
            val detail = screens.follow<TransferCreationDetailActivity>(launch)
            detail.findViewById<View>(R.id.transferFrequency)!!.performClick()
            val frequencies = ShadowDialog.getLatestDialog() as AlertDialog
            // Checks the radio button with id 2 in the frequency group. The test later expects the
            // stored frequency to be DELAYED.
            frequencies.findViewById<RadioGroup>(R.id.frequency_radioGroup)!!.check(2)
            frequencies.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            detail.findViewById<View>(R.id.startDateField)!!.performClick()
            screens.waitUntil { detail.supportFragmentManager.fragments.any { it is MaterialDatePicker<*> } }
            val picker = detail.supportFragmentManager.fragments.first { it is MaterialDatePicker<*> } as MaterialDatePicker<*>
            // The picker is confirmed without changing its date. The test expects the stored date
            // to be tomorrow.
            picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
            detail.findViewById<View>(R.id.submitButton)!!.performClick()
            screens.waitUntil { detail.isFinishing }
            // The detail's result code is handed back so the form takes the new frequency and
            // date.
            shadowOf(form).receiveResult(launch, shadowOf(detail).resultCode, null)
        }.second
        tap(summary, "Valider")
        screens.waitUntil { dialogShown(summary) }
        val planned = server.data.path("transfers").last()
        assertEquals("DELAYED", planned.path("frequency").asText())
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is compared with the stored
        // string.
        assertEquals(LocalDate.now().plusDays(1).toString(), planned.path("executionDate").asText())
        // A planned transfer debits nothing yet.
        assertEquals(debit, balance("A001"), 0.001)
    }

    @Test
    fun theStandingTransfersPeriodicityFieldOpensThePeriodicityChoice() {
        summaryOf("30") { form ->
            form.findViewById<View>(R.id.transferEditionButton)!!.performClick()
            val detail = screens.follow<TransferCreationDetailActivity>(screens.next(form))
            detail.findViewById<View>(R.id.transferFrequency)!!.performClick()
            val frequencies = ShadowDialog.getLatestDialog() as AlertDialog
            // Checks the button with id 3. The periodicity field must then open an AlertDialog
            // holding periodicity_radio_group.
            frequencies.findViewById<RadioGroup>(R.id.frequency_radioGroup)!!.check(3)
            frequencies.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            detail.findViewById<View>(R.id.transferSpinnerPeriodicity)!!.performClick()
            val periodicities = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(periodicities.isShowing)
            assertTrue(periodicities.findViewById<RadioGroup>(R.id.periodicity_radio_group) != null)
        }
    }

    private fun sentCode(): String =
        server.data.path("transferValidations").first { it.path("customerId").asText() == "C001" }.path("code").asText()

    private fun dialogShown(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.any { it is GenericErrorDialog }
}
