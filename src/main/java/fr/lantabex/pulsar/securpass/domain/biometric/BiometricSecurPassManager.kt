/*
 * Manages a hardware-backed RSA signing key per keyringId and the biometric prompts that unlock
 * it. The constructor checks that the screen lock is secure and strong biometrics are available,
 * and only then opens the Android keystore. prepareSignPrompt creates the key if needed and
 * returns a prompt whose success publishes the public key. createSignPrompt returns a prompt whose
 * success publishes the unlocked CryptoObject. Results, errors and cancellations are pushed into a
 * BehaviorSubject that callers read through observeState; one-shot results are followed by a reset
 * to Disabled.
 */
package fr.lantabex.pulsar.securpass.domain.biometric

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.annotation.StringRes
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.ERROR_CANCELED
import androidx.biometric.BiometricPrompt.ERROR_LOCKOUT
import androidx.biometric.BiometricPrompt.ERROR_LOCKOUT_PERMANENT
import androidx.biometric.BiometricPrompt.ERROR_NEGATIVE_BUTTON
import androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.Signature
import java.security.UnrecoverableKeyException
import kotlin.UninitializedPropertyAccessException
import timber.log.Timber
import unnamed.AppConfig
import unnamed.BiometricState
import unnamed.BiometricPromptModel
import unnamed.StringResources
import unnamed.isBiometryEnabled

class BiometricSecurPassManager(
    private val context: Context,
    private val biometricChecker: BiometricManager,
    private val keyguardManager: KeyguardManager?,
    private val pulsarConfiguration: AppConfig
) {
    /**
     * Adapts BiometricPrompt callbacks to the manager's state handling; successCallback receives
     * the CryptoObject that holds the initialised Signature.
     */
    inner class PromptCallback(private val successCallback: (BiometricPrompt.CryptoObject) -> Unit) :
        BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            handleError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            handleFailure()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            // Every prompt built here carries a CryptoObject, so a success without one is handled
            // as a failure.
            result.cryptoObject?.let {
                successCallback.invoke(it)
            } ?: handleFailure()
        }
    }

    /**
     * Assigned only inside checkAvailability, and only when the screen lock is secure and
     * biometrics are available; other paths must expect UninitializedPropertyAccessException.
     */
    private lateinit var keyStore: KeyStore
    /**
     * Starts as Disabled; a new subscriber immediately receives the latest state.
     */
    private val state = BehaviorSubject.createDefault<BiometricState>(BiometricState.Disabled)

    init {
        checkAvailability()
    }

    fun observeState(): Observable<BiometricState> = state

    /**
     * Needs both the app configuration flag and BIOMETRIC_STRONG (class 3) biometrics.
     */
    fun isBiometricAvailable(): Boolean =
        pulsarConfiguration.isBiometryEnabled() &&
                biometricChecker.canAuthenticate(BIOMETRIC_STRONG) == BIOMETRIC_SUCCESS

    /**
     * Prepare key, CryptoObject and Prompt for registration
     * User SHOULD authenticate a Signature through a CryptoObject
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun prepareSignPrompt(keyringId: String): BiometricPromptModel? {

        try {
            createKey(keyringId)
        } catch (e: UninitializedPropertyAccessException) {
            // The keystore was not opened at construction, so the checks run again. If they still
            // fail, the error becomes the state and null is returned; otherwise keyStore is now
            // assigned and key creation is tried once more.
            checkAvailability()?.run {
                setState(this)
                return null
            } ?: run { createKey(keyringId) }
        }

        // A null result means initSignature has already set Cancelled, so no prompt is built.
        val signature = initSignature(keyringId)

        return signature?.run {
            buildPrompt(
                StringResources.biometric_prompt_title,
                StringResources.biometric_prompt_registration_description,
                this
            ) {
                registerKey(keyringId)
            }
        }
    }

    /**
     * Prepare CryptoObject and Prompt
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun createSignPrompt(keyringId: String): BiometricPromptModel? {

        // The checks and the keystore reload run before every authentication; if they fail, the
        // error is set and null is returned.
        checkAvailability()?.run {
            setState(this)
            return null
        }

        // Any exception, including an unassigned keyStore thrown by initSignature, results in null
        // without any new state.
        return try {

            val signature = initSignature(keyringId)

            signature?.let {
                buildPrompt(
                    StringResources.biometric_prompt_title,
                    StringResources.biometric_prompt_authentication_description,
                    it
                ) {
                    emitState(BiometricState.Authenticated(it))
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun hasKey(keyringId: String)= try {
        // If keyStore was never assigned, the exception is caught and the method returns false.
        keyStore.load(null)
        keyStore.containsAlias(keyringId)
    } catch (e: Exception) {
        Timber.e(e, "Error accessing Keystore")
        false
    }

    fun deleteKey(keyringId: String) {
        try {
            // Failures are only logged, so callers cannot tell whether the entry was removed.
            keyStore.deleteEntry(keyringId)
        } catch (e: KeyStoreException) {
            Timber.e(e, "Error while deleting SP keystore entry")
        } catch (e: UninitializedPropertyAccessException) {
            Timber.e(e, "Error while deleting SP keystore entry")
        }
    }

    /**
     * Initialize Signature for CryptoObject
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun initSignature(keyringId: String): Signature? {
        val signature = Signature.getInstance("SHA256withRSA")

        keyStore.load(null)
        return try {
            // A missing alias makes getKey return null, and the cast then throws; that case takes
            // the generic branch below.
            val privateKeyEntry = keyStore.getKey(keyringId, null) as PrivateKey
            signature.initSign(privateKeyEntry)
            signature
        } catch (e: Exception) {
            // An invalidated or unusable key is deleted, so the next prepareSignPrompt generates a
            // new one.
            if (e is KeyPermanentlyInvalidatedException || e is InvalidKeyException || e is UnrecoverableKeyException) {
                Timber.e("Invalid key ${e.message}")
                deleteKey(keyringId)
            } else {
                Timber.e("Failed to init CryptoObject : due to ${e.message}")
            }

            // Set rather than emitted, so Cancelled remains the current state until something else
            // is pushed.
            setState(BiometricState.Cancelled); null
        }
    }

    private fun handleError(errorCode: Int, errString: CharSequence?) {
        when (errorCode) {
            // Explicit cancellations are one-shot and are reset to Disabled; lockout and other
            // errors stay as the current state.
            ERROR_USER_CANCELED, ERROR_CANCELED, ERROR_NEGATIVE_BUTTON -> {
                Timber.d("Biometric authentication cancelled")
                emitState(BiometricState.Cancelled)
            }
            ERROR_LOCKOUT, ERROR_LOCKOUT_PERMANENT -> {
                Timber.d("Biometric authentication lockout")
                setState(BiometricState.Lockout)
            }
            else -> {
                Timber.e("Biometry error: $errString")
                // An error whose text mentions IllegalBlockSizeException is reported as Cancelled
                // instead of Failed.
                if (errString.toString().contains("IllegalBlockSizeException"))
                    setState(BiometricState.Cancelled)
                else
                    setState(BiometricState.Failed)
            }
        }
    }

    private fun handleFailure() {
        Timber.w("Biometric Authentication Failed")
        setState(BiometricState.Failed)
    }

    private fun buildPrompt(
        @StringRes title: Int,
        @StringRes description: Int,
        signature: Signature,
        okCallback: (BiometricPrompt.CryptoObject) -> Unit
    ): BiometricPromptModel {

        val callback = PromptCallback(okCallback)

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(title))
            .setSubtitle(context.getString(description))
            .setNegativeButtonText(context.getString(StringResources.biometric_prompt_cancel)).build()

        val cryptoObject = BiometricPrompt.CryptoObject(signature)

        return BiometricPromptModel(callback, promptInfo, cryptoObject)
    }

    private fun setState(newState: BiometricState) {
        Timber.d("BiometricSecurPassManager state is $newState")
        state.onNext(newState)
    }

    private fun emitState(newState: BiometricState) {
        // Subscribers see the result, then Disabled, so anyone subscribing later does not replay a
        // stale Authenticated or Registered.
        setState(newState); setState(BiometricState.Disabled)
    }

    private fun registerKey(keyringId: String) {
        Timber.d("Registering biometry completed")

        val publicKey =
            try {
                keyStore.load(null)
                // The encoded public key of the key's certificate; it is null when no certificate
                // exists or loading fails, so Registered can carry null.
                keyStore.getCertificate(keyringId)?.publicKey?.encoded
            } catch (e: Exception) {
                e.printStackTrace(); null
            }

        emitState(BiometricState.Registered(publicKey))
    }

    /**
     * Create key for CryptoObject
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun createKey(keyringId: String) {
        // A key pair is generated only when the alias has no key, so an existing key is reused.
        keyStore.getKey(keyringId, null) ?: run {
            KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_SP_NAME
            )?.apply {
                initialize(buildKeySpec(keyringId))
                generateKeyPair()
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun buildKeySpec(keyringId: String) = KeyGenParameterSpec.Builder(
        keyringId,
        KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
    )
        .setDigests(KeyProperties.DIGEST_SHA256)
        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1, KeyProperties.SIGNATURE_PADDING_RSA_PSS)
        .setUserAuthenticationRequired(true)
        .build()

    private fun checkAvailability(): BiometricState.Error? {
        // A null KeyguardManager counts as an insecure screen lock.
        val isKeyguardSafe = keyguardManager != null && keyguardManager.isKeyguardSecure

        return if (isKeyguardSafe && isBiometricAvailable()) {

            try {
                keyStore = KeyStore.getInstance(KEYSTORE_SP_NAME)
                keyStore.load(null); null
            } catch (e: Exception) {
                Timber.e(e, "Error accessing Keystore")
                BiometricState.Error(e.message ?: "Error accessing Keystore")
            }
        } else {
            // Missing biometrics take precedence: with no biometrics and an insecure lock, the
            // reason is BIOMETRIC_UNAVAILABLE. With biometrics present but no KeyguardManager, the
            // reason is null. The message is the same in every case.
            val reason: BiometricErrorReason? = when {
                !isBiometricAvailable() -> BiometricErrorReason.BIOMETRIC_UNAVAILABLE
                keyguardManager != null && !keyguardManager.isKeyguardSecure -> BiometricErrorReason.UNSAFE_SCREENLOCK_DISABLE
                else -> null
            }

            BiometricState.Error("Keyguard not secure, user should set a screen lock", reason)
        }
    }

    companion object {
        private const val KEYSTORE_SP_NAME = "AndroidKeyStore"
    }
}
