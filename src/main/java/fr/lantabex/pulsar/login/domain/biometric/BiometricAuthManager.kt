/*
 * Keeps a biometric-bound AES key in the Android keystore, uses it to encrypt the user's password
 * when biometry is enrolled, and decrypts that password at login. Both public prompt builders make
 * sure the key exists, set up a cipher and wrap it in a BiometricPromptModel; the prompt unlocks
 * the cipher, and AuthCallback then routes the result back to the private handlers. Outcomes go to
 * subscribers through a BehaviorSubject of BiometricState. If the key becomes invalid, the stored
 * password data and flags on the user are cleared and the key is deleted, so the next enrollment
 * generates a new one.
 */
package fr.lantabex.pulsar.login.domain.biometric

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import unnamed.ConfigKey
import fr.lantabex.pulsar.sdk.domain.model.UserParameters

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

import unnamed.AppConfig
import unnamed.BiometricPromptModel
import unnamed.R
import unnamed.UserDao
import unnamed.enabledFeatures
import unnamed.hasFeature

import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

/**
 * Biometric authentication manager using keystore and BiometricPrompt API
 */
class BiometricAuthManager(
    context: Context,
    private val userDao: UserDao,
    private val pulsarConf: AppConfig
) {
    private val appContext = context

    private val biometricManager =
        BiometricManager.from(appContext)
    private val keyguardManager =
        ContextCompat.getSystemService(
            appContext,
            KeyguardManager::class.java
        )

    /**
     * Assigned only by initKeyStore, and only when the screen lock is secure and strong biometrics
     * are available. Reading it before that throws UninitializedPropertyAccessException, which
     * createEncryptPrompt catches to retry initialization.
     */
    private lateinit var keyStore: KeyStore

    /**
     * BehaviorSubject replays the latest state to each new subscriber, so a late subscriber sees
     * Disabled until something else is emitted.
     */
    private val innerState: BehaviorSubject<BiometricState> =
        BehaviorSubject.createDefault(BiometricState.Disabled)

    private val innerStateRef = ::innerState

    private val userRef = pulsarConf::user

    /**
     * Read through the property reference on every access rather than cached, so each use sees
     * what pulsarConf.user currently returns.
     */
    private val user: UserParameters get() = userRef.get()

    init {
        // The returned error is dropped here; createEncryptPrompt calls initKeyStore again and
        // publishes the error if it still fails.
        initKeyStore()
    }

    /**
     * Returns null only when the keystore still cannot be loaded after a retry. Exceptions from
     * initCipher are not caught here and reach the caller. On a successful prompt, the unlocked
     * cipher encrypts the given password.
     */
    fun createEncryptPrompt(password: String): BiometricPromptModel? {
        return try {
            createKeyIfMissing()
        } catch (ex: UninitializedPropertyAccessException) {
            val error = initKeyStore()
            if (error != null) {
                setState(error)
                return null
            }
            createKeyIfMissing()
        }.run {
            val cipher = initCipher(Cipher.ENCRYPT_MODE)
            createPrompt(cipher) {
                encryptAndStorePassword(cipher, password)
            }
        }
    }

    fun createDecryptPrompt(): BiometricPromptModel {
        // CBC decryption needs the same IV that encryption produced, so it is stored and read back
        // together with the ciphertext.
        val (obscuredPassword, iv) = userDao.getEncryptedPassword(user.userId)
        val cipher = initCipher(Cipher.DECRYPT_MODE, IvParameterSpec(iv))
        return createPrompt(cipher) { handleAuthSuccess(cipher, obscuredPassword) }
    }

    private fun encryptAndStorePassword(cipher: Cipher, password: String) {
        try {
            // The cipher only works after the prompt has authorized it. The default charset is
            // also used to decode in handleAuthSuccess, so both sides convert text the same way.
            val encrypted = cipher.doFinal(password.toByteArray(Charset.defaultCharset()))
            // The flags are set before saving so they are persisted in the same call as the
            // encrypted password.
            with(user) {
                shouldUseBiometryToLogin = true
                shouldSuggestBiometry = false
            }
            userDao.saveEncryptedPassword(
                user,
                encrypted,
                cipher.iv
            )
            Timber.d("Registering biometry completed")
            postState(BiometricState.Registered(cipher))
        } catch (e: Exception) {
            Timber.e(e, "Registering biometry failed")
            // Deleting the key on any failure makes the next createKeyIfMissing generate a fresh
            // key instead of reusing one in an unknown state.
            deleteKey(KEY_NAME)
            setState(
                BiometricState.Error(
                    e.message?.takeIf { it.isNotBlank() } ?: e.javaClass.toString()
                )
            )
        }
    }

    /**
     * True if biometry is enabled in configuration and biometric hardware is available
     */
    fun isBiometryEnabled(): Boolean =
        isHardwareAvailable() &&
                pulsarConf.enabledFeatures().hasFeature(ConfigKey.BIOMETRY)

    /**
     * True if strong biometric hardware is present on the device
     */
    fun isHardwareDetected(): Boolean =
        biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE

    /**
     * True is screenlock is secure
     */
    fun isScreenLockSecure(): Boolean =
        keyguardManager?.isKeyguardSecure ?: false

    /**
     * True if no biometric is enrolled
     */
    fun isNoneEnrolled(): Boolean =
        biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

    /**
     * Stream of [BiometricState] which can be displayed to user
     */
    fun getStateStream(): Observable<BiometricState> =
        innerStateRef.get()

    /**
     * Creates a Key in keystore if none exist
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun createKeyIfMissing() {
        // getKey returns null when the alias is absent; an existing key is reused, so re-enrolling
        // encrypts under the same key.
        if (keyStore.getKey(KEY_NAME, null) == null) {
            KeyGenerator.getInstance(KEY_ENCODING, KEY_PROVIDER)?.apply {
                init(buildKeySpec())
                generateKey()
            }
        }
    }

    /**
     * Creates an Encoder/Decoder to encrypt user password
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun createCipher(): Cipher = Cipher.getInstance(CHIPPER_PADDING)
        ?: throw IllegalStateException("Fingerprint not available")

    /**
     * Builds android KeyStore key spec.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun buildKeySpec() =
        KeyGenParameterSpec.Builder(
            KEY_NAME,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(true)
            .applyUserAuthValidity()
            .setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            .build()

    /**
     * Requires a strong biometric authentication for every use of the key
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun KeyGenParameterSpec.Builder.applyUserAuthValidity():
            KeyGenParameterSpec.Builder =
        apply {
            // From API 30, a timeout of 0 with AUTH_BIOMETRIC_STRONG requires authentication for
            // each use. Before that, a validity of -1 has the same effect, which is why a
            // CryptoObject prompt is needed for every encrypt or decrypt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setUserAuthenticationParameters(
                    0,
                    KeyProperties.AUTH_BIOMETRIC_STRONG
                )
            } else {
                setUserAuthenticationValidityDurationSeconds(-1)
            }
        }

    /**
     * Initializes cipher with the keystore key, resetting biometry and throwing
     * [InvalidKeyException] when the key is invalidated, [IllegalStateException] otherwise
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun initCipher(mode: Int, params: IvParameterSpec? = null): Cipher =
        try {
            createCipher().apply {
                // params is null for encryption, so the cipher creates the IV; decryption passes
                // the stored IV.
                init(mode, keyStore.getKey(KEY_NAME, null), params)
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to load key")
            // These three exception types mean the key cannot be used any more. Biometry is reset
            // so the user is offered enrollment again. Any other failure is wrapped, with the
            // original exception kept as its cause.
            when (ex) {
                is KeyPermanentlyInvalidatedException,
                is InvalidKeyException,
                is UnrecoverableKeyException -> {
                    resetBiometry()
                    throw InvalidKeyException("Key permanently invalidated")
                }
                else -> throw IllegalStateException("Failed to init Cipher", ex)
            }
        }

    /**
     * Creates biometric check prompt
     * @see BiometricPrompt
     */
    private fun createPrompt(cipher: Cipher, successCallback: () -> Unit) =
        BiometricPromptModel(
            callback = AuthCallback(successCallback),
            promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(
                    appContext.getString(
                        R.string.biometric_prompt_title
                    )
                )
                .setSubtitle(
                    appContext.getString(
                        R.string.biometric_prompt_subtitle
                    )
                )
                .setNegativeButtonText(appContext.getString(R.string.biometric_prompt_cancel)).build(),
            cryptoObject = BiometricPrompt.CryptoObject(cipher)
        )

    /**
     * Runs from onAuthenticationSucceeded. A decryption failure is passed on with error code 0,
     * which matches no BiometricPrompt case and so falls into the else branch: a message
     * containing IllegalBlockSizeException leads to a reset and Idle, and anything else leads to
     * Failed.
     */
    private fun handleAuthSuccess(cipher: Cipher, ciphered: ByteArray) {
        try {
            Timber.d("Fingerprint authent success")
            val password = String(
                cipher.doFinal(ciphered),
                Charset.defaultCharset()
            )
            postState(BiometricState.Authenticated(password))
        } catch (e: Exception) {
            handleAuthError(
                0,
                e.message?.takeIf { string -> string.isNotBlank() } ?: e.javaClass.toString()
            )
        }
    }

    /**
     * Notify encounter BiometricPrompt Error
     * @see BiometricPrompt
     * @param errorCode cause error identifier, one of [BiometricPrompt]'s ERROR_* codes
     * @param errString error description
     */
    private fun handleAuthError(errorCode: Int, errString: CharSequence) {
        // User or system cancellation gives Idle followed by Disabled. Lockout gives a Locked
        // state that stays until the next emission. All remaining codes end in Failed unless they
        // are handled by the message check.
        when (errorCode) {
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_CANCELED -> {
                Timber.d(
                    "Biometric authentication cancelled"
                )
                postState(BiometricState.Idle)
                return
            }
            BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                Timber.d(
                    "Biometric authentication lockout"
                )
                setState(BiometricState.Locked)
                return
            }
            else -> {
                Timber.e("Biometry error: $errString")
                // The decision relies on the text of the error message, so a message without this
                // class name ends in Failed instead of a reset.
                if (errString.toString().contains("IllegalBlockSizeException")) {
                    resetBiometry()
                    setState(BiometricState.Idle)
                    return
                }
            }
        }
        setState(BiometricState.Failed)
    }

    /**
     * Used after key invalidation or a decryption that cannot be recovered. It turns biometric
     * suggestion back on, disables biometric login, empties the stored ciphered password and salt,
     * and persists the user before deleting the key.
     */
    private fun resetBiometry() {
        with(user) {
            shouldSuggestBiometry = true
            shouldUseBiometryToLogin = false
            cipheredPassword = ""
            passwordSalt = ""
        }
        userDao.saveUser(user)
        deleteKey(KEY_NAME)
        setState(BiometricState.Idle)
    }

    private fun handleAuthFailed() {
        Timber.w(
            "Biometric Authentication Failed"
        )
        setState(BiometricState.Failed)
    }

    private fun initKeyStore(): BiometricState.Error? {
        // Both checks must pass before the keystore is loaded; otherwise keyStore stays
        // uninitialized.
        return if (isScreenLockSecure() && isHardwareAvailable()) {
            try {
                keyStore = KeyStore.getInstance(KEY_PROVIDER)
                keyStore.load(null)
                null
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Error accessing Keystore"
                )
                BiometricState.Error(e.message ?: "Error accessing Keystore")
            }
        } else {
            // Hardware is checked first, so a device that fails both checks reports
            // BIOMETRIC_UNAVAILABLE.
            val error = when {
                !isHardwareAvailable() -> BiometricError.BIOMETRIC_UNAVAILABLE
                !isScreenLockSecure() -> BiometricError.UNSAFE_SCREENLOCK_DISABLE
                else -> null
            }
            // The message is the same whichever check failed; only the error value tells the
            // causes apart.
            BiometricState.Error(
                "Keyguard not secure, user should set a screen lock",
                error
            )
        }
    }

    /**
     * True if strong biometric hardware exists and at least one biometric is enrolled
     */
    private fun isHardwareAvailable(): Boolean =
        biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Updates current state of [BiometricAuthManager]
     * @param state user Biometric Event
     */
    private fun setState(state: BiometricState) {
        Timber.d("BiometricAuthenticationManager state is $state")
        // onNext delivers to current subscribers on the calling thread. Prompt callbacks therefore
        // reach subscribers on whatever thread BiometricPrompt uses.
        innerState.onNext(state)
    }

    /**
     * Send new state to user, posting [BiometricState.Disabled] right after to come back to defaut state
     * @param state user Biometric Event
     */
    private fun postState(state: BiometricState) {
        // Transient results such as Registered or Authenticated are followed at once by Disabled.
        // A subscriber that arrives later sees only Disabled, not the password or cipher. States
        // sent through setState alone, such as Locked or Failed, stay as the replayed value.
        setState(state)
        setState(BiometricState.Disabled)
    }

    /**
     * An inner class, so it can call the manager's private handlers. BiometricPrompt calls
     * onAuthenticationFailed for each biometric it does not recognize while the prompt stays open;
     * errors and success end the prompt.
     */
    inner class AuthCallback(
        private val successCallback: () -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(
            errorCode: Int,
            errString: CharSequence
        ) {
            handleAuthError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            handleAuthFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            successCallback()
        }
    }

    private fun deleteKey(keyName: String) {
        try {
            // Only KeyStoreException is caught, and it is logged; deleting an alias that is not
            // present is not treated as an error here.
            keyStore.deleteEntry(keyName)
        } catch (ex: KeyStoreException) {
            Timber.e(ex, "Uninitialized keystore")
        }
    }

    companion object {
        /**
         * The same alias is used to generate, look up and delete the key, and it is also the alias
         * in the key spec.
         */
        private const val KEY_NAME = "pulsar_key"
        private const val KEY_PROVIDER = "AndroidKeyStore"
        private const val KEY_ENCODING = "AES"
        /**
         * The transformation must match the CBC block mode and PKCS7 padding authorized in
         * buildKeySpec, or cipher init fails with this key.
         */
        private const val CHIPPER_PADDING = "AES/CBC/PKCS7Padding"
    }
}
