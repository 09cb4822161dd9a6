package fr.lantabex.pulsar.contact

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fr.lantabex.pulsar.contact.ui.reportbug.confirm.ReportBugConfirmActivity
import fr.lantabex.pulsar.contact.ui.reportbug.main.ReportBugMainActivity
import fr.lantabex.pulsar.contact.ui.reportbug.send.ReportBugSendActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import unnamed.AppConfig
import unnamed.R
import unnamed.SessionStore

/** Reporting a bug by e-mail and writing to the bank through the contact form. */
@RunWith(RobolectricTestRunner::class)
class ContactFormsTest {

    /**
     * Shared by all tests of the class, so messages sent by one test stay in the mailbox. The
     * tests read the last message or compare counts before and after, rather than expect a fixed
     * list.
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

    /**
     * A getter, so each use reads the current global context and never keeps one stopped by an
     * earlier tearDown.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession("C001")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Polls every 20 ms for up to five seconds. Unlike a failing wait, it returns even when the
     * condition never held, leaving the assertions that follow to decide. The last idle runs
     * posted work even when the condition held at the first check.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bugReportNeedsEveryAnswerThenOpensAMailToSupport() {
        val activity = Robolectric.buildActivity(ReportBugSendActivity::class.java).setup().get()
        val submit = activity.requireViewById<View>(R.id.submitButton)

        // Submitting with no answer shows the problem error and starts no activity.
        submit.performClick()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.reportBugErrorProblem).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)

        // These four switches supply the answers the form requires before it sends.
        listOf(R.id.sometimesSwitch, R.id.wifiSwitch, R.id.yesSwitch, R.id.accountPartSwitch).forEach {
            activity.requireViewById<CompoundButton>(it).isChecked = true
        }
        submit.performClick()

        // The form starts a chooser whose EXTRA_INTENT holds the mail itself; this typed form of
        // getParcelableExtra exists from API 33.
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(AppConfig.REPORT_BUG_MAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body spells out the chosen answers as French labels plus a bank-code line. Passing
        // body as the message prints the whole text if the check fails.
        assertTrue(body, body.contains("Fréquence : Parfois") && body.contains("Connexion : Wi-Fi") && body.contains("Code banque : "))
    }

    @Suppress("UNCHECKED_CAST")
    private fun openMailForm(): Activity {
        // Class.forName loads the mail screen by name; the unchecked cast is why the warning is
        // suppressed above.
        val type = Class.forName("fr.lantabex.pulsar.contactblue.ui.mail.ContactBlueMailActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        val email = activity.requireViewById<EditText>(R.id.emailEditText)
        // Returns once the address field has been filled after setup, so tests read or replace the
        // screen's own value.
        waitUntil { email.text.isNotEmpty() }
        return activity
    }

    @Test
    fun contactFormSendsTheMessageOnceConfirmed() {
        val activity = openMailForm()
        assertEquals("camille.martin@lantabex.fr", activity.requireViewById<EditText>(R.id.emailEditText).text.toString())
        // The subject field is set as text directly, without picking from its dropdown.
        activity.requireViewById<TextView>(R.id.objects).text = "Réclamation"
        activity.requireViewById<EditText>(R.id.bodyEditText).setText("Ma carte a été débitée deux fois.")

        // Sending asks for confirmation first. The next line presses the dialog's positive button,
        // then the test waits for the screen to finish.
        activity.requireViewById<View>(R.id.sendButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }

        // The last message in the mailbox is the one just sent. Its customer id matches the
        // session's customer, which the form itself never asks for.
        val sent = server.data.path("mailbox").path("messages").last()
        assertEquals("Réclamation", sent.path("subject").asText())
        assertEquals("C001", sent.path("customerId").asText())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contactFormLeadsAnAppointmentRequestToTheBooking() {
        val activity = openMailForm()
        val objects = activity.requireViewById<android.widget.AutoCompleteTextView>(R.id.objects)
        val subjects = android.widget.ListView(activity).apply { adapter = objects.adapter }
        // first throws if no entry carries that label. The item click is then fired by hand with a
        // throwaway ListView as parent and a null view, since no dropdown is on screen.
        val position = (0 until objects.adapter.count).first { objects.adapter.getItem(it) == "Demande de rendez-vous" }
        objects.onItemClickListener.onItemClick(subjects, null, position, position.toLong())

        // Choosing the appointment subject leaves the form: it starts the booking web view and
        // finishes.
        assertEquals("fr.lantabex.pulsar.contactblue.ui.appointmentbooking.AppointmentBookingWebViewActivity",
            shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contactFormRefusesABadAddress() {
        val activity = openMailForm()
        // The message count before sending, used below to show that none was added.
        val before = server.data.path("mailbox").path("messages").size()
        // An address with no domain part.
        activity.requireViewById<EditText>(R.id.emailEditText).setText("camille.martin")
        activity.requireViewById<TextView>(R.id.objects).text = "Réclamation"
        activity.requireViewById<EditText>(R.id.bodyEditText).setText("Bonjour")

        activity.requireViewById<View>(R.id.sendButton).performClick()
        // One idle pass suffices here: the refusal comes from the screen itself, with no server
        // answer to wait for.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.emailInputLayout).error != null)
        assertEquals(before, server.data.path("mailbox").path("messages").size())
    }

    @Test
    fun bugReportFlowAsksForConfirmationThenOpensTheForm() {
        // setup runs the flow screen, which at once starts the confirmation screen for a result.
        val controller = Robolectric.buildActivity(ReportBugMainActivity::class.java).setup()
        val flow = shadowOf(controller.get())
        val confirm = flow.nextStartedActivityForResult
        assertEquals(ReportBugConfirmActivity::class.java.name, confirm.intent.component?.className)

        val confirmScreen = Robolectric.buildActivity(ReportBugConfirmActivity::class.java, confirm.intent).setup().get()
        confirmScreen.requireViewById<View>(R.id.confirmButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(confirmScreen).resultCode)

        // Feeding RESULT_OK back to the flow screen makes it start the send form.
        flow.receiveResult(confirm.intent, Activity.RESULT_OK, null)
        assertEquals(ReportBugSendActivity::class.java.name, flow.nextStartedActivity.component?.className)
    }
}
