package unnamed

import fr.lantabex.pulsar.sdk.authentication.datasource.response.TokenResponse
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The authentication transaction with the bank's server: start it, answer its steps, switch to
 * another factor, wait for a push validation, end it; and the tokens of web single sign-on.
 */
interface AuthenticationRepository {
    fun initAuthentication(authentParams: AuthentParams): Maybe<DacsStep>

    fun authenticate(credentials: AuthCredentials): Maybe<DacsStep>

    fun fallbackStep(): Maybe<DacsStep>

    /** Stops waiting for a push validation. */
    fun markWaiting()

    fun awaitValidation(): Completable

    fun logout(): Completable

    fun initTokenAuthentication(): Maybe<TokenResponse>

    fun revokeToken(token: String): Completable
}

/** Ciphers the keypad password for the bank's server. */
interface PasswordCipher {
    /** The salt the legacy cipher puts before the password. */
    val salt: String

    /** The password ciphered with the given padding (the authentication transaction's id). */
    fun encrypt(password: String, padding: String): String
}

/** Toggles of the app's technical behaviour. */
enum class FeatureToggle : Feature {
    /** The keypad password is ciphered with the version 3 cipher (RSA-OAEP over password + padding). */
    CIPHER_PASSWORD_V3
}

object FeatureToggles {
    /** The module that holds the toggles (the login module). */
    @JvmStatic
    fun getEnabled(config: AppConfig): FeatureModuleConfig = config.loginConfiguration()
}
