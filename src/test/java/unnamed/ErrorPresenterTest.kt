/*
 * Checks how ErrorPresenter turns messages and errors into AlertDialogs on a bare
 * AppCompatActivity under Robolectric. Each test builds a new activity and presenter. The
 * TimeOutListener passed in records the activity it receives, which is how the authentication case
 * is observed. Dialogs are read after idling the main looper, so anything posted to it has run,
 * and are fetched as ShadowDialog's latest dialog.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Errors and messages of a screen are shown as dialogs; an authentication failure ends the session instead. */
@RunWith(RobolectricTestRunner::class)
class ErrorPresenterTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var presenter: ErrorPresenter
    /**
     * Activities handed to the TimeOutListener, in call order; only the authentication test
     * expects one.
     */
    private val timeOuts = mutableListOf<Activity>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        presenter = ErrorPresenter(activity, TagManager(), TimeOutListener { timeOuts += it })
    }

    @After
    fun tearDown() {
        // Clears the global Koin context so it does not carry over into the next test.
        stopKoin()
    }

    private fun shownDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if no dialog was shown or if the latest one is not an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun text(value: String) = LabelFactory.fromText(value)

    @Test
    fun messageDialogShowsItsTextsAndItsButtonRunsTheAction() {
        var confirmed = false
        // Only a title, a message, a positive action and its label are given; the null arguments
        // leave the rest unset, and the negative button is then expected to be GONE.
        presenter.displayGenericMessage(text("Transfer"), text("Transfer sent"), null, { confirmed = true }, text("Done"), null, null)

        val dialog = shownDialog()
        assertEquals("Transfer sent", dialog.message())
        assertEquals("Done", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        // The action runs only once the main looper is idle, and the same click also dismisses the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun genericErrorShowsTheCallersMessageWithAnOkButton() {
        presenter.displayGenericError(text("The transfer could not be sent"), null, null)

        val dialog = shownDialog()
        assertEquals("The transfer could not be sent", dialog.message())
        // With no button label from the caller, the positive button uses the shared dialogOk
        // string.
        assertEquals(activity.getString(StringResources.dialogOk), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }

    @Test
    fun noConnectivityShowsTheConnectionMessageWhateverTheCallerGave() {
        // For NoConnectivityException, the caller's text is replaced by the noConnectivityMessage
        // resource.
        presenter.displayThrowableError(NoConnectivityException(), text("ignored"), null, null)

        assertEquals(activity.getString(StringResources.noConnectivityMessage), shownDialog().message())
    }

    @Test
    fun authenticationFailureGoesToTheTimeOutListenerWithoutADialog() {
        // An AuthenticationException shows no dialog; the presenter passes its activity to the
        // time-out listener exactly once.
        presenter.displayThrowableError(AuthenticationException(), null, null, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Activity>(activity), timeOuts)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
