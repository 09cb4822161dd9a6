package unnamed

import android.graphics.Bitmap
import fr.lantabex.pulsar.sdk.authentication.datasource.response.TokenResponse

/**
 * A step of the bank's authentication transaction as the login flow sees it: the factor the server
 * asks for next (identifier, password, SMS code, card reader, SecurPass push...), a step it can't
 * serve (Failure), or the end of the transaction (Redirect: where the server sends the app).
 */
sealed class DacsStep {
    /** The identifier is asked for. */
    object Login : DacsStep()

    /**
     * The keypad password (minSize..maxSize digits) is asked for; keys holds the server's keypad
     * (value of each key and its image) when the server draws one.
     */
    data class Password(
        val minSize: Int,
        val maxSize: Int,
        val fallbackAvailable: Boolean,
        val keys: List<Pair<String?, Bitmap>>? = null
    ) : DacsStep()

    /** A new password is to be chosen. */
    data class PasswordEnroll(val minSize: Int, val maxSize: Int, val keys: List<Pair<String?, Bitmap>>? = null) : DacsStep()

    /** Identifier and password are asked for together. */
    data class LoginPassword(val fallbackAvailable: Boolean) : DacsStep()

    /** A code was sent by SMS to phoneNumber. */
    data class Sms(val phoneNumber: String, val minSize: Int, val maxSize: Int, val fallbackAvailable: Boolean) : DacsStep()

    /** The card reader code is asked for, in the given mode, for the challenge when there is one. */
    data class Emv(val fallbackAvailable: Boolean, val mode: EmvType, val challenge: String?) : DacsStep()

    /** A SecurPass validation was pushed to the user's device. */
    data class CloudCard(val fallbackAvailable: Boolean, val requestId: String, val deviceName: String) : DacsStep()

    /** A step the app does not know. */
    object Failure : DacsStep()

    /**
     * The transaction is over: the server sends the app to location, which carries the access
     * token or is a web page (url) or a third party's redirect URI (neither).
     */
    data class Redirect(val token: TokenResponse?, val url: String?, val location: String) : DacsStep()
}

/** What the user gives for the current step. */
sealed class AuthCredentials {
    data class Identifier(val identifier: String) : AuthCredentials()
    data class Password(val password: String) : AuthCredentials()
    data class Lookup(val login: String, val password: String) : AuthCredentials()
    data class Otp(val code: String) : AuthCredentials()
    data class Emv(val code: String) : AuthCredentials()

    /** Nothing to type: a push validated on another device. */
    object Empty : AuthCredentials()
}

/** The card reader's mode: a code to read, or the response to a challenge typed in the reader. */
enum class EmvType(val value: String) {
    CODE("CODE"),
    RESPONSE_CHALLENGE("RESPONSE_CHALLENGE");

    companion object {
        /** The mode of that name; CODE when there is none or it is unknown. */
        @JvmStatic
        fun fromValue(value: String?): EmvType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: CODE
    }
}
