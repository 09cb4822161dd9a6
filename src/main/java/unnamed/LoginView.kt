package unnamed

import androidx.biometric.BiometricPrompt
import fr.lantabex.pulsar.login.ui.login.LoginPresenter
import fr.lantabex.pulsar.sdk.domain.model.ServiceType

/** The login screen, as the login presenter drives it. */
interface LoginView : BiometricPromptHost {
    fun renderScreen(loginScreen: LoginScreen, forced: Boolean)
    fun showGenericError(error: LoginScreen.Error)
    fun showError(throwable: Throwable?)
    fun onAuthFailure(throwable: Throwable?)
    fun onUnknownError()
    fun showCancelDialog()
    fun showRetryError()
    fun showRetryErrorAlt()
    fun showTemporaryLock(message: TextResource)
    fun isTransactionInProgress(): Boolean
    fun requestFingerprintPermission()
    fun showSecurPassConfig(securPassConf: LoginScreen.SecurPassConf)
    fun startLoadingFragment(transactionId: String)
    fun hideLoader()
    fun openSecurPassApp()
    fun openUrl(urlRes: Int)
    fun resetBiometry()
    fun setBiometryAvailable(available: Boolean)
    fun showDate(label: TextResource)
    fun finish()
    fun showLabelError(key: LabelKey)
    fun showNoSecondaryIdentifier()
    fun showSecurPassReset()
    fun cancelAuthentication()
    fun showCancelError(throwable: Throwable)
    fun setupSecurPassLogin(config: SecurPassConfig)
}

/** What the login presenter answers: the screen's events and the user's choices. */
interface LoginContract : PresenterBase<LoginView> {
    fun onSmsCodeChanged(code: String)
    fun onBiometryChecked()
    fun onTokenChanged(token: String)
    fun onSessionFailed(throwable: Throwable)
    fun onDateReceived(date: String)
    fun setIdentifier(identifier: String, remember: Boolean)
    fun onBackPressed()
    fun onTechnicalError()
    fun selectServiceType(type: ServiceType)
    fun onSecurPassRetry()
    fun abort()
    fun onBiometryFallback()
    fun hasToken(): Boolean
    fun onCancel()
    fun onRecoveryRequested()
    fun configureSecurPass(securPassConf: LoginScreen.SecurPassConf)
    fun onScreenDisplayed(loginScreen: LoginScreen)
}

/** The host of the login steps: a step listens to back and up while it is shown. */
interface LoginListenerHost {
    /** The step listens; allowed shows the up button. */
    fun attachListener(listener: LoginStepListener, allowed: Boolean)

    fun detachListener(listener: LoginStepListener)
}

/** A login step's say on navigation: true when it handled the event. */
interface LoginStepListener {
    fun onNavigateUp(): Boolean
    fun onBackPressed(): Boolean
    fun isCancelable(): Boolean
}

/** A screen that can show the biometric prompt. */
interface BiometricPromptHost {
    fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel)
}

/** A biometric prompt to show: its callback, its texts and the cipher it unlocks. */
data class BiometricPromptModel(
    val callback: BiometricPrompt.AuthenticationCallback,
    val promptInfo: BiometricPrompt.PromptInfo,
    val cryptoObject: BiometricPrompt.CryptoObject
)

/** Keys of texts the login presenter and the smart withdrawal screens show. */
enum class LabelKey(val id: Int) {
    DATE_WITH_TIME(R.string.login_label_date_with_time),
    DATE_PARSING_ERROR(R.string.login_label_date_parsing_error),
    TECHNICAL_ERROR(R.string.login_label_technical_error),
    status(R.string.transfer_withdrawal_status),
    statusShort(R.string.transfer_withdrawal_status_short),
    statusDefault(R.string.transfer_withdrawal_status_default),
    deleteError(R.string.transfer_withdrawal_delete_error)
}

/** Vibrations that tell the user how a login ended. */
interface HapticFeedback {
    fun vibrateSuccess()
    fun vibrateError()
}
