package fr.lantabex.pulsar.securpass.domain.biometric

/** Why SecurPass biometrics cannot be used: no strong biometrics on the device, or no secure screen lock. */
enum class BiometricErrorReason {
    BIOMETRIC_UNAVAILABLE,
    UNSAFE_SCREENLOCK_DISABLE
}
