package fr.lantabex.pulsar.login.domain.biometric

import javax.crypto.Cipher

/** What BiometricAuthManager reports about the biometric login of the current user. */
sealed class BiometricState {
    /** Nothing under way (the resting state). */
    object Disabled : BiometricState()

    /** The prompt was dismissed or biometry was reset: back to the password. */
    object Idle : BiometricState()

    /** Too many attempts: the sensor is locked out. */
    object Locked : BiometricState()

    /** A finger or face was not recognised. */
    object Failed : BiometricState()

    /** The device offers no biometric login. */
    object Unavailable : BiometricState()

    /** The password was ciphered and saved for biometric login. */
    data class Registered(val cipher: Cipher) : BiometricState()

    /** The saved password was deciphered after a biometric check. */
    data class Authenticated(val password: String) : BiometricState()

    /** The keystore or the cipher failed; reason tells what the device lacks, when that is the cause. */
    data class Error(val error: String, val reason: BiometricError? = null) : BiometricState()
}

/** What keeps a device from biometric login. */
enum class BiometricError {
    BIOMETRIC_UNAVAILABLE,
    UNSAFE_SCREENLOCK_DISABLE
}
