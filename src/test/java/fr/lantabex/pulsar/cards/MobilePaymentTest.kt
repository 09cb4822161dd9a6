/*
 * Drives the mobile payment enrolment flow and the menu's mobile payment switch in Robolectric
 * against the local bank server. It checks both the screens and the card records the server keeps.
 * Only the cards array of the data is snapshot and restored, and this happens before each test
 * rather than after. phoneConfirmation walks the flow from the menu up to the secure phone's
 * confirmation, and three tests continue from that point: one confirms, one fails the
 * confirmation, and one changes the phone. The other three tests toggle the menu's switch and read
 * the intent or dialog it produces.
 */
package fr.lantabex.pulsar.cards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import fr.lantabex.pulsar.cards.ui.manage.CardManageActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.CardNavigator
import unnamed.IntentParams
import unnamed.SessionStore
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.cards.ui.mobpay.MobPayActivity

/** Mobile payment (Paylib): the enrolment flow and the digital card of the menu, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MobilePaymentTest {

    companion object {
        private val server = BankServer()
        /**
         * Copied when the class loads, before the server starts. Each setUp puts a fresh copy
         * back, so edits made to the restored nodes never reach this snapshot.
         */
        private val initialCards = server.data.path("cards").deepCopy<JsonNode>()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Before
    fun setUp() {
        // Each test starts from the data file's cards (none of them in the wallet).
        server.data.set<JsonNode>("cards", initialCards.deepCopy())
        // Logging in comes after the restore so the session is opened on the reset data.
        logIn(server)
    }

    @After
    fun tearDown() {
        // Nothing is reset here; the next setUp restores the cards.
        stopKoin()
    }

    /**
     * Looks up a card of the live data by id, and first throws if no card has it. Since it is
     * called after each wait, it reads whatever the server holds at that moment.
     */
    private fun card(id: String) = server.data.path("cards").first { it.path("id").asText() == id }

    @Test
    fun enrolsTheChosenCardAfterTheTermsAndThePhoneConfirmation() {
        // Up to the secure phone of the customer, masked.
        val flow = phoneConfirmation()
        // The second button confirms the phone, and the flow shows its next button once the
        // enrolment has ended.
        flow.findViewById<View>(R.id.secondButton).performClick()
        waitFor { flow.findViewById<View>(R.id.bNext)?.isShown == true }

        // Only the chosen card gets a digital card id and the ACTIVATED status.
        assertEquals("DC-CB001", card("CB001").path("paylib").path("digitalCardId").asText())
        assertEquals("ACTIVATED", card("CB001").path("paylib").path("digitalStatus").asText())
        // asText gives an empty string for an absent or empty field, so this means CB002 has no
        // digital card.
        assertEquals("", card("CB002").path("paylib").path("digitalCardId").asText())
    }

    /** The mobile-payment flow of card CB001, up to the confirmation of the secure phone. */
    private fun phoneConfirmation(): Activity {
        val cards = openCards()
        // The flow is opened for CB001 with the entry point of a card not yet enrolled.
        CardNavigator.INSTANCE.openMobPay(cards, "CB001", "CARD_INTENT_PARAM_NOT_ENROLLED_CARD")
        val intent: Intent = shadowOf(cards).nextStartedActivity
        // Robolectric only records the started intent, so the flow's activity is built here from
        // it.
        val flow = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        waitFor { flow.findViewById<View>(R.id.paylibWidgetActivate) != null }
        flow.findViewById<View>(R.id.paylibWidgetActivate).performClick()
        // The test waits for both the button and a text containing "Objet", so that the terms have
        // loaded and not just the button.
        waitFor { flow.findViewById<View>(R.id.continueButton)?.isShown == true && texts(flow).any { it.contains("Objet") } }
        flow.findViewById<View>(R.id.continueButton).performClick()
        // Continuing opens a dialog, and its positive button accepts.
        waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The card list is filled from the server. The elvis makes a missing list or adapter count
        // as zero items.
        waitFor { flow.findViewById<RecyclerView>(R.id.rvMobPayCards)?.adapter?.itemCount ?: 0 > 0 }
        val list = flow.findViewById<RecyclerView>(R.id.rvMobPayCards)
        // Measuring and laying out the list by hand creates its view holders, which the next line
        // needs to find a row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Only the first row's box is checked, and the enrolment test then expects CB001, and not
        // CB002, to be enrolled.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CompoundButton>(R.id.enrolledCheckBox).isChecked = true
        flow.findViewById<View>(R.id.bUpdatePayLib).performClick()
        // The confirmation is ready once the secure phone is shown masked, ending in 78.
        waitFor { flow.findViewById<View>(R.id.secondButton)?.isShown == true && texts(flow).any { it.contains("••78") } }
        return flow
    }

    @Test
    fun aFailedEnrolmentShowsTheConfirmationAgainToRetry() {
        val flow = phoneConfirmation()
        // The session ends before the confirmation: the enrolment is refused.
        GlobalContext.get().get<SessionStore>().accessToken = "expired"
        // The dialog shown before the click is kept so the wait can tell the error dialog apart
        // from the earlier terms dialog. The comparison is by identity.
        val before = ShadowDialog.getLatestDialog()
        flow.findViewById<View>(R.id.secondButton).performClick()
        waitFor { ShadowDialog.getLatestDialog() !== before }

        // Behind the error, the confirmation and its buttons are back, to try again.
        assertEquals(true, flow.findViewById<View>(R.id.secondButton).isShown)
        // Nothing was enrolled, so the card's digital id is still empty.
        assertEquals("", card("CB001").path("paylib").path("digitalCardId").asText())
    }

    private fun openCards(): CardManageActivity {
        val cards = start(CardManageActivity::class.java)
        // The temporary lock row's text is taken as the sign that the menu has loaded the card.
        waitFor { texts(cards).contains("Verrouillage temporaire") }
        return cards
    }

    @Test
    fun switchingMobilePaymentOnInTheMenuStartsTheEnrolmentOfTheCard() {
        val cards = openCards()

        // Setting isChecked fires the switch's listener as a user's toggle would.
        cards.findViewById<CompoundButton>(R.id.cardMobilePaymentSwitch).isChecked = true

        // The intent is queued during the toggle itself, with no wait, and reading it removes it
        // from the queue.
        val intent: Intent = shadowOf(cards).nextStartedActivity
        assertEquals(MobPayActivity::class.java.name, intent.component!!.className)
        assertEquals("CB001", IntentParams.getCardId(intent))
        // The entry point is the same value that phoneConfirmation passes to the navigator.
        assertEquals("CARD_INTENT_PARAM_NOT_ENROLLED_CARD", IntentParams.getEntryPoint(intent))
    }

    @Test
    fun switchingMobilePaymentOffInTheMenuDisablesTheDigitalCardOnceConfirmed() {
        (card("CB001").path("paylib") as ObjectNode).put("digitalCardId", "DC-CB001").put("digitalStatus", "ACTIVATED")
        // The card is made enrolled before the menu loads, so the switch starts on.
        val cards = openCards()
        val switch = cards.findViewById<CompoundButton>(R.id.cardMobilePaymentSwitch)
        assertEquals(true, switch.isChecked)

        switch.isChecked = false
        // The wait matches the dialog by its positive button's label, so it cannot take another
        // dialog for the disabling confirmation.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Désactiver" }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Once confirmed, the server moves the digital card back to CREATED, and the menu then
        // drops the switch.
        waitFor { card("CB001").path("paylib").path("digitalStatus").asText() == "CREATED" }
        // The entry now offers to finish the activation in the wallet app instead of the switch.
        waitFor { cards.findViewById<View>(R.id.cardMobilePaymentSwitch) == null }
    }

    @Test
    fun aFailedDisablingOfMobilePaymentPutsTheSwitchBackOn() {
        (card("CB001").path("paylib") as ObjectNode).put("digitalCardId", "DC-CB001").put("digitalStatus", "ACTIVATED")
        val cards = openCards()
        val switch = cards.findViewById<CompoundButton>(R.id.cardMobilePaymentSwitch)
        // Meanwhile the card got another digital card on the server: disabling the one shown is refused.
        (card("CB001").path("paylib") as ObjectNode).put("digitalCardId", "DC-OTHER")

        // The id edit is made after the menu has loaded, so the menu still holds the old id when
        // the user switches off.
        switch.isChecked = false
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Désactiver" }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The switch is looked up again on each pass, and the wait holds only once a switch exists
        // and is checked.
        waitFor { cards.findViewById<CompoundButton>(R.id.cardMobilePaymentSwitch)?.isChecked == true }
        // The refused disabling leaves the server's status untouched.
        assertEquals("ACTIVATED", card("CB001").path("paylib").path("digitalStatus").asText())
    }

    @Test
    fun aSecurePhoneThatIsNotTheUsersLeadsToTheNumberToCallToChangeIt() {
        val flow = phoneConfirmation()
        // The other button of the phone confirmation leads away from a phone that is not the
        // user's.
        waitFor { flow.findViewById<View>(R.id.button)?.isShown == true && texts(flow).any { it.contains("••78") } }

        // Not my phone: the way to change it, then a call to the bank's number.
        flow.findViewById<View>(R.id.button).performClick()
        waitFor { flow.findViewById<View>(R.id.changePhoneWidgetChange)?.isShown == true }
        flow.findViewById<View>(R.id.changePhoneWidgetChange).performClick()
        // The dialog is read straight after the click, with no wait, so it has to open during the
        // click.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("3241", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the positive button's handler start the dial intent before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val call: Intent = shadowOf(flow).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The dial URI carries the same number that the dialog showed.
        assertEquals(Uri.parse("tel:3241"), call.data)
        // Leaving the flow this way enrols nothing.
        assertEquals("", card("CB001").path("paylib").path("digitalCardId").asText())
    }
}
