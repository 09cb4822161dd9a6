package fr.lantabex.pulsar.sdk.domain.model

/** How a user proves who they are when logging in. */
sealed class LoginMethod {
    /** Keypad password only. */
    object Password : LoginMethod()

    /** Password then a one-time code sent by SMS. */
    object Sms : LoginMethod()

    /** Password then validation in the SecurPass app. */
    object SecurPass : LoginMethod()

    /** Password then a code from a card reader (EMV/CAP). */
    object Emv : LoginMethod()
}
