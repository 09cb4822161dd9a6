package unnamed

import fr.lantabex.pulsar.sdk.domain.model.LoginMethod
import fr.lantabex.pulsar.sdk.domain.model.ServiceType

/**
 * What the login screen shows: the form of a step (identifier, password, SMS code, card reader,
 * SecurPass, bank or contract choice...), a dialog, an error, or the end of the login. The login
 * presenter builds them from the login states; LoginActivity renders them.
 */
sealed class LoginScreen {
    /** A step was passed (value names it) with the user's login method. */
    data class Authenticated(val value: String, val loginMethod: LoginMethod?) : LoginScreen()

    object Waiting : LoginScreen()

    /** The user's bank is to be chosen. */
    object ChooseRegion : LoginScreen()

    object Home : LoginScreen()

    /** The identifier form, prefilled with login when it is known. */
    data class EnterIdentifier(val login: String?) : LoginScreen()

    /**
     * The keypad password form for login: a new password when isNewPassword, with the error of the
     * previous try when hasError. A saved password (isPasswordSaved) is only confirmed; askBiometric
     * opens the biometric prompt over the form; canSavePassword offers to save it for biometry.
     */
    data class EnterPassword(
        val login: String?,
        val isNewPassword: Boolean,
        val isLocked: Boolean = false,
        val hasError: Boolean,
        val isTracked: Boolean = false,
        val isPasswordSaved: Boolean = false,
        val askBiometric: Boolean = false,
        val canSavePassword: Boolean = false
    ) : LoginScreen()

    data class Message(val value: String) : LoginScreen()

    data class Confirm(val codeNumber: Int, val totalNumberCodes: Int, val displayDelay: Long) : LoginScreen()

    /** The SMS code form: the code went to phoneNumber; hasResend tells whether another factor can be used. */
    data class SmsOtp(
        val phoneNumber: String,
        val isResendTarget: Boolean,
        val hasResend: Boolean,
        val transactionId: String = "",
        val otpLength: Int = DEFAULT_OTP_LENGTH
    ) : LoginScreen()

    object Blocked : LoginScreen()

    object Reset : LoginScreen()

    object Retry : LoginScreen()

    data class Otp(val priceLabel: String, val otpLength: Int) : LoginScreen()

    object Cancelled : LoginScreen()

    /** SecurPass is to be set up on this device (attempts made so far). */
    data class SecurPassConf(val config: SecurPassConfig, val attempts: Int) : LoginScreen()

    /** The login hands the user back to a third party at redirectUri. */
    data class Final(val redirectUri: String) : LoginScreen()

    /**
     * The login succeeded. A standard login (not a step-up) shows the success message; a login
     * that set a new password goes on with the onboarding.
     */
    data class Success(val isStandardLogin: Boolean, val loginMethod: LoginMethod?, val hasPasswordRetry: Boolean) : LoginScreen() {
        val showSuccessMessage: Boolean get() = isStandardLogin
        val needsOnBoarding: Boolean get() = hasPasswordRetry
    }

    /** A failure of the step authType, which the user can retry. */
    data class Error(val throwable: Throwable, val authType: AuthType?) : LoginScreen()

    /** A failure that ends the login. */
    data class Failure(val throwable: Throwable) : LoginScreen()

    /** The saved password is unlocked with a biometric prompt. */
    object Biometric : LoginScreen()

    object Maintenance : LoginScreen()

    /** The contract to log into is to be chosen among types. */
    data class ServiceTypeChoice(val types: List<ServiceType>) : LoginScreen()

    object CancelConfirmation : LoginScreen()

    object PasswordRenewal : LoginScreen()

    /** The card reader form: its mode (type), the challenge to type in the reader, another factor offered or not. */
    data class Emv(val withFallback: Boolean, val type: String, val challenge: String?) : LoginScreen()

    data class PendingAction(val action: () -> Unit) : LoginScreen()

    object ProfessionalAccess : LoginScreen()

    object ProfessionalRedirection : LoginScreen()

    object SecondaryId : LoginScreen()

    /** The login waits for its validation in SecurPass (request transactionId), or for SecurPass's enrollment. */
    data class SecurPass(val transactionId: String, val isEnrollment: Boolean) : LoginScreen()

    object Update : LoginScreen()

    data class ExternalLink(val url: String) : LoginScreen()

    companion object {
        const val DEFAULT_OTP_LENGTH = 8
    }
}

/** The factor a retryable login error is about. */
enum class AuthType {
    PASSWORD,
    SMS
}

/** The SecurPass setup a login asks for: the OAuth client and bank of the enrollment. */
data class SecurPassConfig(val clientId: String, val bankCode: String)
