/*
 * Checks SmsConsentHelper on a bare activity, with no server. On the SMS retrieved broadcast, the
 * helper starts the consent intent it carries for a result, and it passes the SMS on to its action
 * only when that result is OK. The helper's lifecycle methods are called by hand in order: created
 * and attached before the broadcast, and detached at the end.
 */
package fr.lantabex.pulsar.cards

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import fr.lantabex.pulsar.gms.ui.sms.SmsConsentHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A one-time code read from an SMS once the user consents (SMS User Consent API). */
@RunWith(RobolectricTestRunner::class)
class SmsConsentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theSmsTheUserConsentedToGoesToTheAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The permission that this broadcast action is tied to is granted to the app, whose own
        // activity sends the broadcast below.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        val helper = SmsConsentHelper()
        var received: Intent? = null
        // The action only records what it receives, so the test can tell which intent arrived, if
        // any.
        helper.setSuccessAction(activity) { received = it }
        // The helper is brought to its created and attached state before any broadcast is sent.
        helper.onActivityCreated(activity)
        helper.onActivityAttached(activity)

        // An SMS came in: Play services ask the user's consent to read it.
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        activity.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent)
        )
        // Idling the main looper delivers the broadcast, and the helper starts the consent intent
        // then.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).nextStartedActivityForResult
        // The helper's request code is 1337, and the results below carry it so that they are
        // handled.
        assertEquals(1337, asked.requestCode)
        // assertSame shows that the consent intent from the extra is started as it is.
        assertSame(consent, asked.intent)

        // Declined: nothing; accepted: the SMS goes to the action.
        helper.onActivityResult(1337, Activity.RESULT_CANCELED, null)
        assertNull(received)
        val sms = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Votre code : 482913")
        helper.onActivityResult(1337, Activity.RESULT_OK, sms)
        // The result's intent itself is passed on, not only its message text.
        assertSame(sms, received)

        // Detaching mirrors the attach above.
        helper.onContextDetached(activity)
    }
}
