@file:JvmName("LoginSupport")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.comm.errors.NoConnectivityException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationException
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import timber.log.Timber

/** The analytics value telling whether the identifier is remembered (a saved user's key). */
object IdentifierFormatter {
    @JvmStatic
    fun format(userKey: String?): String = if (userKey.isNullOrEmpty()) "non" else "oui"
}

/** The analytics label of the contract. */
fun ServiceType.toLabel(): String = when (this) {
    ServiceType.PRIVATE -> "particulier"
    ServiceType.PROFESSIONAL -> "professionnel"
}

/**
 * The assessment of the login's risk (how the identifier is typed), which runs while the
 * identifier is entered and stops once the login goes past it.
 */
class RiskAssessmentUseCase {
    @Volatile
    var isRunning: Boolean = true
        private set

    fun stop() {
        if (isRunning) Timber.d("Risk assessment stopped")
        isRunning = false
    }
}

/** The title of the error to show for a failed login. */
fun Throwable?.getErrorTitle(): TextResource = when (this) {
    is NoConnectivityException -> LabelFactory.create(R.string.login_error_no_network_title)
    else -> LabelFactory.create(R.string.login_error_title)
}

/** The message of the error to show for a failed login: the server's when it gave one. */
fun Throwable?.getErrorMessage(): TextResource = when (this) {
    is NoConnectivityException -> LabelFactory.create(R.string.login_error_no_network_message)
    is AuthenticationException, is BAPIException -> message?.takeIf { it.isNotBlank() }?.let { LabelFactory.text(it) }
        ?: LabelFactory.create(R.string.login_error_message)
    else -> LabelFactory.create(R.string.login_error_message)
}

/** The illustration of the error to show for a failed login. */
fun Throwable?.getErrorIllustration(): Int = when (this) {
    is NoConnectivityException -> R.drawable.login_error_no_network
    else -> R.drawable.login_error
}

/** Opens the app's page on the store, where the update is. */
fun Activity.showUpdateScreen() = openUrl(this, "https://play.google.com/store/apps/details?id=$packageName")

/** The intent that opens the SecurPass app for the user's bank. */
fun createSecurPassAppIntent(config: AppConfig): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("securpass://login?bank=${config.bank.bankCode}"))

/** The login's navigation (the screens it opens are named by LoginActivity). */
class LoginRouter(val config: AppConfig)

/** Vibrations of the device's vibrator: a short one for a success, a double one for an error. */
class VibratorHapticFeedback(context: Context) : HapticFeedback {
    @Suppress("DEPRECATION")
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    override fun vibrateSuccess() = vibrate(longArrayOf(0, SHORT))

    override fun vibrateError() = vibrate(longArrayOf(0, SHORT, SHORT, SHORT))

    @Suppress("DEPRECATION")
    private fun vibrate(pattern: LongArray) {
        val vibrator = vibrator?.takeIf { it.hasVibrator() } ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            vibrator.vibrate(pattern, -1)
        }
    }

    private companion object {
        const val SHORT = 60L
    }
}
