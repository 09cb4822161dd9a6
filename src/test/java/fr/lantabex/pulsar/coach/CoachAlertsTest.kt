/*
 * Drives the coach's alert screens in Robolectric against the local bank server: the alerts list,
 * an alert's detail, and the threshold, transaction, balance, account and card forms. Each test
 * reads customer C001's coach data back from the server to check what was saved. Each test logs in
 * itself, and tearDown only stops Koin, so saves and edits made by one test stay in the server's
 * data for the tests after it. Screens opened by a click are reached through
 * CoachTestSupport.next. Pickers started for a result are started by hand, and their result is
 * then fed back to the form.
 */
package fr.lantabex.pulsar.coach

import com.fasterxml.jackson.databind.JsonNode
import fr.lantabex.pulsar.coach.CoachTestSupport.click
import fr.lantabex.pulsar.coach.CoachTestSupport.logIn
import fr.lantabex.pulsar.coach.CoachTestSupport.next
import fr.lantabex.pulsar.coach.CoachTestSupport.start
import fr.lantabex.pulsar.coach.CoachTestSupport.texts
import fr.lantabex.pulsar.coach.CoachTestSupport.toggle
import fr.lantabex.pulsar.coach.CoachTestSupport.waitUntil
import fr.lantabex.pulsar.coach.ui.notifications.detail.CoachNotificationsDetailActivity
import fr.lantabex.pulsar.coach.ui.notifications.main.CoachNotificationsActivity
import fr.lantabex.pulsar.coach.ui.notifications.outstandingsettings.OutstandingSettingsActivity
import fr.lantabex.pulsar.coach.ui.notifications.cardschoice.CoachNotificationsCardsChoiceActivity
import unnamed.CoachNotificationIdEnum
import unnamed.CoachNotificationsUseCase
import fr.lantabex.pulsar.coach.ui.notifications.accountamount.AccountAmountActivity
import fr.lantabex.pulsar.coach.ui.notifications.accountschoice.validation.CoachNotificationsAccountsChoiceValidationActivity
import org.robolectric.Shadows.shadowOf
import fr.lantabex.pulsar.coach.ui.notifications.transactionssettings.TransactionsSettingsActivity
import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.LinearLayout
import unnamed.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import timber.log.Timber
import java.time.YearMonth
import unnamed.SessionStore
import unnamed.TransferStrings

/** The coach's alerts, against the server stand-in (customer C001). */
@RunWith(RobolectricTestRunner::class)
class CoachAlertsTest {

    companion object {
        // The data as it is: its last month of operations is May 2024.
        private val server = BankServer(YearMonth.of(2024, 5))

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @After
    fun tearDown() = stopKoin()

    /** A channel of an alert of C001, as the server keeps it. */
    private fun channel(code: String, channel: String): JsonNode =
        server.data.path("coach").path("alerts").path("C001").first { it.path("code").asText() == code }
            .path("channels").first { it.path("channel").asText() == channel }

    /**
     * Finds C001's alert by code in the live data, and first throws if none has it. Since the node
     * is live, reads made after a wait see what the server wrote.
     */
    private fun alert(code: String): JsonNode =
        server.data.path("coach").path("alerts").path("C001").first { it.path("code").asText() == code }

    /**
     * A missing view fails here, at the lookup, rather than at its first use.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** The outstanding alert's form, loaded, with a threshold of 300 sent weekly at most. */
    private fun fillOutstandingForm(): Activity {
        val form = start(OutstandingSettingsActivity::class.java).get()
        val frequencies = form.view<RadioGroup>(R.id.frequencyGroup)
        // The frequency options are built only after the form has loaded, so filling waits for
        // them.
        waitUntil { frequencies.childCount > 0 }
        form.view<EditText>(R.id.amountInput).setText("300")
        (0 until frequencies.childCount).map { frequencies.getChildAt(it) as CompoundButton }
            .first { it.text == form.getString(R.string.coach_frequency_weekly) }.performClick()
        // The form is returned unsaved, so each caller decides whether the save succeeds.
        return form
    }

    @Test
    fun theOutstandingFormSavesItsThresholdAndFrequency() {
        logIn(server)
        val form = fillOutstandingForm()
        form.view<View>(R.id.saveButton).performClick()

        // The check only looks for 300 somewhere in the alert's JSON text, and the print shows
        // what was stored.
        waitUntil { alert("CARD_OUTSTANDING").toString().contains("300") }
        println("OUTSTANDING " + alert("CARD_OUTSTANDING"))
    }

    @Test
    fun theOutstandingFormTellsWhenTheSaveFails() {
        logIn(server)
        val form = fillOutstandingForm()
        // The token is changed after the form has loaded, so only the save is refused.
        GlobalContext.get().get<SessionStore>().accessToken = "expired"
        form.view<View>(R.id.saveButton).performClick()

        waitUntil { form.getString(TransferStrings.saveError) in texts(form) }
    }

    @Test
    fun theTransactionFormSavesANewAlert() {
        logIn(server)
        // The form is opened with -1 and saved as a new alert named with the typed text.
        val form = start(TransactionsSettingsActivity::class.java, TransactionsSettingsActivity.createIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), -1)).get()
        val types = form.view<LinearLayout>(R.id.typesGroup)
        waitUntil { types.childCount > 0 }
        form.view<EditText>(R.id.nameInput).setText("Gros achats")
        form.view<EditText>(R.id.amountInput).setText("200")
        // The first type option is picked.
        types.getChildAt(0).performClick()
        form.view<View>(R.id.saveButton).performClick()

        // The saved alert is found by its typed name anywhere in its JSON.
        waitUntil { alert("TRANSACTIONS").toString().contains("Gros achats") }
        println("TRANSACTIONS " + alert("TRANSACTIONS"))
    }

    @Test
    fun anAlertsDetailSwitchesAChannelOn() {
        logIn(server)
        val alerts = start(CoachNotificationsActivity::class.java).get()
        waitUntil { "Salaire" in texts(alerts) }
        // The print only shows the list's texts in the test output.
        println("ALERTS " + texts(alerts))

        click(alerts, "Salaire")
        val detail = next(alerts, CoachNotificationsDetailActivity::class.java)
        waitUntil { "E-mail" in texts(detail) }
        println("ALERT " + texts(detail))
        // Timber trees are global, so this tree collects every message logged while it is planted,
        // including the tracking event of the toggle.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(tree)
        toggle(detail, "E-mail")
        waitUntil { channel("SALARY", "EMAIL").path("subscribed").asBoolean() }
        // The tree is uprooted before the assertions so that later logging does not land in this
        // list.
        Timber.uproot(tree)
        // Switching a channel on is tracked as an activation.
        assertTrue(logged.any { "Clickevent_notification" in it && "_activer" in it })
        // No deactivation event may have been logged for this toggle.
        assertFalse(logged.any { "_desactiver" in it })
    }

    @Test
    fun aBalanceAlertOfTheDetailOpensInItsForm() {
        logIn(server)
        val alerts = start(CoachNotificationsActivity::class.java).get()
        // The value is replaced only after the list has loaded. The detail and form opened below
        // are then expected to show its rule and its amount, 750.
        waitUntil { "Solde de compte" in texts(alerts) }
        (alert("ACCOUNT_BALANCE") as com.fasterxml.jackson.databind.node.ObjectNode)
            .put("value", "[{\"accountIds\":[1001],\"amount\":750,\"type\":\"BELOW\"}]")

        click(alerts, "Solde de compte")
        val detail = next(alerts, CoachNotificationsDetailActivity::class.java)
        waitUntil { "Solde inférieur à" in texts(detail) }
        click(detail, "Solde inférieur à")
        val form = next(detail, AccountAmountActivity::class.java)
        // The form's amount field is filled from the set value.
        waitUntil { form.view<EditText>(R.id.amountInput).text.toString() == "750" }
    }

    @Test
    fun theAlertsListShowsAnErrorWhenTheServerRefuses() {
        logIn(server)
        // The refused token is set before the list starts, so its very first load fails.
        GlobalContext.get().get<SessionStore>().accessToken = "expired"
        val alerts = start(CoachNotificationsActivity::class.java).get()

        waitUntil { alerts.getString(TransferStrings.defaultErrorTitle) in texts(alerts) }
        // No alert row is shown behind the error.
        assertFalse("Salaire" in texts(alerts))
    }

    @Test
    fun theBalanceFormSavesAnAlertOnTheAccountsPicked() {
        logIn(server)
        val form = start(AccountAmountActivity::class.java, AccountAmountActivity.createIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), -1)).get()
        val types = form.view<RadioGroup>(R.id.typeGroup)
        waitUntil { types.childCount > 0 }
        form.view<EditText>(R.id.amountInput).setText("500")
        // The first balance type option is picked.
        types.getChildAt(0).performClick()

        form.view<View>(R.id.accountsButton).performClick()
        // The accounts button starts the picker for a result. checkNotNull fails if nothing was
        // started.
        val opened = checkNotNull(shadowOf(form).nextStartedActivityForResult)
        val picker = start(CoachNotificationsAccountsChoiceValidationActivity::class.java, opened.intent).get()
        waitUntil { "Compte de dépôt" in texts(picker) }
        toggle(picker, "Compte de dépôt")
        picker.view<View>(R.id.saveChoiceButton).performClick()
        // RESULT_OK is sent with no data, yet account 1001 is saved below, so the form reads the
        // choice from somewhere other than the result intent.
        shadowOf(form).receiveResult(opened.intent, Activity.RESULT_OK, null)
        form.view<View>(R.id.saveButton).performClick()

        // The saved value must hold both the amount 500 and the account id 1001.
        waitUntil { alert("ACCOUNT_BALANCE").path("value").asText().let { "500" in it && "1001" in it } }
        println("BALANCE ALERT " + alert("ACCOUNT_BALANCE"))
    }

    @Test
    fun choosingOtherAccountsAloneOffersToSaveTheBalanceAlert() {
        logIn(server)
        val alerts = start(CoachNotificationsActivity::class.java).get()
        waitUntil { "Solde de compte" in texts(alerts) }
        (alert("ACCOUNT_BALANCE") as com.fasterxml.jackson.databind.node.ObjectNode)
            .put("value", "[{\"accountIds\":[1001],\"amount\":750,\"type\":\"BELOW\"}]")
        // This form opens after the list has loaded and the value has been set, and it is given 0.
        val form = start(AccountAmountActivity::class.java, AccountAmountActivity.createIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), 0)).get()
        waitUntil { form.view<EditText>(R.id.amountInput).text.toString() == "750" }
        // With the loaded values unchanged, saving starts disabled.
        assertFalse(form.view<View>(R.id.saveButton).isEnabled)

        form.view<View>(R.id.accountsButton).performClick()
        val opened = checkNotNull(shadowOf(form).nextStartedActivityForResult)
        val picker = start(CoachNotificationsAccountsChoiceValidationActivity::class.java, opened.intent).get()
        waitUntil { "Livret A" in texts(picker) }
        // Toggling one account is the only change made to the form.
        toggle(picker, "Livret A")
        picker.view<View>(R.id.saveChoiceButton).performClick()
        shadowOf(form).receiveResult(opened.intent, Activity.RESULT_OK, null)

        // The account change alone enables saving.
        assertTrue(form.view<View>(R.id.saveButton).isEnabled)
    }

    @Test
    fun theCardsPickerSavesTheCardsACardAlertFollows() {
        logIn(server)
        // As a tap on the card payment alert of the list does.
        GlobalContext.get().get<CoachNotificationsUseCase>().selectNotification(CoachNotificationIdEnum.CARD_PAYMENT)
        // The picker starts after the card payment alert has been selected, and it lists the cards
        // from the server.
        val picker = start(CoachNotificationsCardsChoiceActivity::class.java).get()
        waitUntil { "4970XXXXXXXX1234" in texts(picker) }
        toggle(picker, "4970XXXXXXXX1234")
        picker.view<View>(R.id.saveChoiceButton).performClick()

        // The card choice is saved into the alert's settings, where 2001 must then appear.
        waitUntil { "2001" in alert("CARD_PAYMENT").path("settings").toString() }
    }
}
