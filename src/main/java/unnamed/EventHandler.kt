package unnamed

/** What the forgotten identifier's form tells its screen: a field changed, the birth date or continue was tapped. */
interface EventHandler {
    fun onInputChanged()
    fun onBirthdateClicked()
    fun onContinueClicked()
}

/** Told when the biometrics enrolled on the device change (the saved biometric login no longer holds). */
fun interface BiometricIdentityChangeListener {
    fun onBiometricIdentityChanged()
}
