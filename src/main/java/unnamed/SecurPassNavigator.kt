package unnamed

import android.app.Activity
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import org.koin.core.context.GlobalContext

/** Where the SecurPass screens lead when they end. */
object SecurPassNavigator {

    private val config: AppConfig get() = GlobalContext.get().get()

    /** Back to the app: its accounts when SecurPass was the only screen left. */
    @JvmStatic
    fun back(activity: Activity) {
        if (activity.isTaskRoot) {
            config.navigate(activity, PageTarget.ACCOUNTS_SYNTHESIS)
        }
    }

    /** Leaves the app. */
    @JvmStatic
    fun exit(activity: Activity) {
        activity.finishAffinity()
    }

    /** Tells that SecurPass is not available now; onClose runs when the message is closed. */
    @JvmStatic
    fun displaySecurPassUnavailable(activity: BaseActivity, onClose: GenericErrorDialog.() -> Unit) {
        activity.displayGenericMessage(
            LabelFactory.fromResource(R.string.securpass_unavailable_title),
            LabelFactory.fromResource(R.string.securpass_unavailable_text),
            DialogIcons.failure,
            onClose,
            LabelFactory.fromResource(StringResources.default_action_understood),
            null,
            null
        )
    }
}

/** Tells that SecurPass is not available now (see SecurPassNavigator.displaySecurPassUnavailable). */
fun BaseActivity.displaySecurPassUnavailable(onClose: GenericErrorDialog.() -> Unit) =
    SecurPassNavigator.displaySecurPassUnavailable(this, onClose)

/** Ends a SecurPass flow with a success message for its feature. */
fun notifyFlowSuccess(activity: Activity, feature: SecurPassFeature) {
    val message = when (feature) {
        SecurPassFeature.ACTIVATE_BIOMETRIC -> R.string.securpass_success_biometric
        SecurPassFeature.CHANGE_PIN -> R.string.securpass_success_change_pin
        SecurPassFeature.ENROLMENT -> R.string.securpass_success_enrolment
    }
    Toasts.show(activity, activity.getString(message))
    activity.setResult(Activity.RESULT_OK)
}

/** Closing a SecurPass screen that the user dismissed: its caller is told it was cancelled. */
object Navigation {
    @JvmStatic
    fun close(activity: Activity) {
        activity.setResult(Activity.RESULT_CANCELED)
    }
}

/** Closing a SecurPass process (all its screens). */
object ProcessUtils {
    @JvmStatic
    fun closeAll(activity: Activity) {
        activity.finishAffinity()
    }
}
