package unnamed

import android.app.Activity
import android.content.Intent
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import io.reactivex.Single

/**
 * Builds the intents of the SecurPass screens (enrolment, the result or the check of a transaction)
 * for an activity, which it prepares before and releases after use.
 */
interface ActivityIntentDelegate {

    fun createEnrolmentIntent(activity: Activity, enrolmentOriginType: EnrolmentOriginType?, processContextType: ProcessContextType): Single<Intent>

    fun prepare(activity: Activity)

    fun createResultIntent(activity: Activity, transactionId: String): Single<Intent>

    fun createCheckIntent(activity: Activity, transactionId: String, isCurrencyCircular: Boolean): Single<Intent>

    /** Ends what prepare set up for the activity; nothing to end by default. */
    fun release(activity: Activity) {
    }
}
