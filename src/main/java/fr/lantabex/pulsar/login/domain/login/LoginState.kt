package fr.lantabex.pulsar.login.domain.login

import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import unnamed.EmvType
import unnamed.SecurPassConfig

/**
 * Where a login stands, as LoginUseCase publishes it: the step the server asks for (identifier,
 * password, SMS code, SecurPass, card reader...), a choice to make (bank, service type), a failure,
 * or the end of the login (Init: the session is open).
 */
sealed class LoginState {
    /** The session is open: the login is over. */
    object Init : LoginState()

    /** A step was passed; value names it. */
    data class StepSuccess(val value: String) : LoginState()

    /**
     * The login failed. A recoverable failure is followed by the step to retry (next); an
     * unrecoverable one ends the login.
     */
    data class Failed(val isRecoverable: Boolean, val next: LoginState?, val throwable: Throwable) : LoginState()

    /** A request is on its way. */
    object Waiting : LoginState()

    /** The user's bank (regional bank) must be chosen first. */
    object RegionChoice : LoginState()

    object IdentifierRequested : LoginState()

    object IdentifierChanged : LoginState()

    /** The identifier is asked for, prefilled with value when it is known. */
    data class IdentifierEntered(val value: String?) : LoginState()

    /** The keypad password is asked for (for the identifier value). */
    data class PasswordRequired(
        val value: String?,
        val isLocked: Boolean,
        val hasError: Boolean,
        val isTracked: Boolean
    ) : LoginState()

    /** A new password is to be chosen (first login or renewal). */
    data class PasswordRetry(val value: String?) : LoginState()

    data class Message(val value: String) : LoginState()

    data class Confirm(val code: Int, val length: Int, val delay: Long) : LoginState()

    /** A code was sent by SMS to phone; remaining tells whether another factor can be used. */
    data class Confirmation(val phone: String, val isResend: Boolean, val remaining: Boolean) : LoginState()

    object Blocked : LoginState()

    object Reset : LoginState()

    object Retry : LoginState()

    data class Otp(val target: String, val length: Int) : LoginState()

    object Cancelled : LoginState()

    /** SecurPass must be set up on this device before the login can go on. */
    data class SecurPassConf(val config: SecurPassConfig, val attempts: Int) : LoginState()

    /** The login ended by handing the user back to value (a third party's redirect URI). */
    data class Final(val value: String) : LoginState()

    /** The step that a failure of the password asks to retry. */
    object PasswordChallenge : LoginState()

    /** The step that a failure of the SMS code asks to retry. */
    object SmsChallenge : LoginState()

    /** The saved password is to be unlocked with a biometric prompt. */
    object BiometricRequired : LoginState()

    /** The card reader (EMV) code is asked for: its mode and the challenge to type in it. */
    data class EmvChallenge(val withFallback: Boolean, val type: EmvType, val challenge: String?) : LoginState()

    /** The login waits for its validation in the SecurPass app (request transactionId). */
    data class SecurPassValidation(val transactionId: String, val deviceName: String) : LoginState()

    /** The customer chooses the contract to log into. */
    data class ServiceTypeChoice(val types: List<ServiceType>) : LoginState()

    /** The bank's online services are under maintenance. */
    object Maintenance : LoginState()

    /** This app serves professional customers only. */
    object ProfessionalAccess : LoginState()

    /** A secondary identifier is asked for (professional customers of CE Net). */
    object SecondaryIdRequired : LoginState()
}
