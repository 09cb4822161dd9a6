package unnamed

import android.app.Activity
import android.content.Intent
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.ui.enrolment.EnrolmentActivity
import fr.lantabex.pulsar.securpass.ui.validation.inband.InbandValidationActivity
import io.reactivex.Single

/** The intents of the app's own SecurPass screens: the enrolment, and the in-app validation of an operation. */
class PulsarDelegate : ActivityIntentDelegate {

    override fun createEnrolmentIntent(activity: Activity, enrolmentOriginType: EnrolmentOriginType?, processContextType: ProcessContextType): Single<Intent> =
        Single.fromCallable { EnrolmentActivity.intent(activity, enrolmentOriginType ?: EnrolmentOriginType.DEFAULT, processContextType) }

    override fun prepare(activity: Activity) = Unit

    override fun createResultIntent(activity: Activity, transactionId: String): Single<Intent> =
        Single.fromCallable { InbandValidationActivity.intent(activity, transactionId) }

    override fun createCheckIntent(activity: Activity, transactionId: String, isCurrencyCircular: Boolean): Single<Intent> =
        Single.fromCallable { InbandValidationActivity.intent(activity, transactionId) }
}

/**
 * The intents of the former SecurPass application (when the configuration still uses it): its
 * screens open by deep link, the operation or the enrolment origin in the link.
 */
class LegacyDelegate : ActivityIntentDelegate {

    private fun link(path: String): Intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("$LEGACY_SCHEME://$path"))

    override fun createEnrolmentIntent(activity: Activity, enrolmentOriginType: EnrolmentOriginType?, processContextType: ProcessContextType): Single<Intent> =
        Single.fromCallable { link("enrolment?origin=${(enrolmentOriginType ?: EnrolmentOriginType.DEFAULT).name}&context=${processContextType.name}") }

    override fun prepare(activity: Activity) = Unit

    override fun createResultIntent(activity: Activity, transactionId: String): Single<Intent> =
        Single.fromCallable { link("result?transaction=$transactionId") }

    override fun createCheckIntent(activity: Activity, transactionId: String, isCurrencyCircular: Boolean): Single<Intent> =
        Single.fromCallable { link("check?transaction=$transactionId") }

    private companion object {
        const val LEGACY_SCHEME = "securpass"
    }
}
