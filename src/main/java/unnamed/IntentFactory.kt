package unnamed

import android.content.Context
import android.content.Intent

/**
 * Intents of the authentication screens. The login screen is named by class so that the base screens
 * do not depend on the login feature.
 */
object IntentFactory {

    private const val LOGIN_ACTIVITY = "fr.lantabex.pulsar.login.ui.login.LoginActivity"

    private fun loginIntent(context: Context): Intent = Intent().setClassName(context, LOGIN_ACTIVITY)

    /** The login screen for a user (login pre-filled with value). */
    @JvmStatic
    fun createLoginIntent(context: Context, value: String?, loginOnly: Boolean, fullLogout: Boolean, errorMessage: String?): Intent =
        loginIntent(context)
            .putExtra("EXTRA_USER_LOGIN", value)
            .putExtra("EXTRA_LOGIN_ONLY", loginOnly)
            .putExtra("EXTRA_FULL_LOGOUT", fullLogout)
            .putExtra("EXTRA_LOGIN_ERROR_MESSAGE", errorMessage)

    /** The login screen stepping up the session with a token hint. */
    @JvmStatic
    fun createTokenIntent(context: Context, token: String): Intent =
        loginIntent(context).putExtra("AUTHENTICATION_STEP_UP_TOKEN_HINT", token)

    /** The login screen confirming the phone request of that id. */
    @JvmStatic
    fun createPhoneIntent(context: Context, phoneRequestId: String): Intent =
        loginIntent(context).putExtra("AUTHENTICATION_PHONE_REQUEST_ID", phoneRequestId)
}
