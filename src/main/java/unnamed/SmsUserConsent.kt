package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Reading a one-time code from an SMS with the user's consent (SMS User Consent API): the screen
 * that waits for the code calls these hooks from its lifecycle, and the SMS the user consented to
 * is given to the success action.
 */
interface SmsUserConsentHandler {
    fun setSuccessAction(context: Context?, successAction: (Intent) -> Unit)
    fun onContextAttached(context: Context?)
    fun onContextDetached(context: Context?)
    fun onActivityAttached(activity: Activity?)
    fun onActivityCreated(activity: Activity)
    fun onFragmentAttached(fragment: Fragment?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/**
 * Receives the SMS Retriever's broadcast: when an SMS came in, the intent that asks the user's
 * consent to read it is given to the action (a timeout or an error gives nothing).
 */
class SmsRetrievedReceiver(private val successAction: (Intent) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode == CommonStatusCodes.SUCCESS) {
            @Suppress("DEPRECATION")
            extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let(successAction)
        }
    }
}
