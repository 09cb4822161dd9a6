package unnamed

import androidx.biometric.BiometricPrompt
import fr.lantabex.pulsar.securpass.domain.biometric.BiometricErrorReason

/**
 * Where the biometrics of SecurPass stand: off or idle (Disabled), the user confirmed the
 * fingerprint (Authenticated, with the signature to use), the key was made (Registered, with its
 * public key), the prompt was cancelled, biometrics are locked out, the fingerprint was refused
 * (Failed), or they cannot be used (Error, with the reason when known).
 */
sealed class BiometricState {
    object Disabled : BiometricState()
    data class Authenticated(val cryptoObject: BiometricPrompt.CryptoObject) : BiometricState()
    class Registered(val publicKey: ByteArray?) : BiometricState()
    object Cancelled : BiometricState()
    object Lockout : BiometricState()
    object Failed : BiometricState()
    data class Error(val message: String, val reason: BiometricErrorReason? = null) : BiometricState()
}
