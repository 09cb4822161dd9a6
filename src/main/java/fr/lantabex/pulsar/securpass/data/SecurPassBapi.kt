package fr.lantabex.pulsar.securpass.data

import unnamed.RestStatusHolder

/*
 * What the bank's SecurPass API answers (JSON), read by the SecurPass repositories.
 */

/** SecurPass state of the user on one device (GET securpass/devices/{deviceId}). */
data class SecurPassStatusBapi(
    val status: String? = null,
    val eligibility: String? = null,
    val activated: Boolean = false,
    val enrolled: Boolean = false,
    val eligible: Boolean = false,
    val enrolmentAllowed: Boolean = false,
    val autoEnrolmentAvailable: Boolean = false,
    val transferable: Boolean = false,
    val reinstallable: Boolean = false,
    val onBoarded: Boolean = false,
    val interstitial: String? = null,
    val keyringId: String? = null
) : RestStatusHolder

/** An enrolment of this device, once started (POST securpass/devices/{deviceId}/enrolments). */
data class EnrolmentBapi(
    val id: String? = null,
    val status: String? = null,
    val keyringId: String? = null
) : RestStatusHolder

/** The card the user proves to hold during the enrolment, and how many tries are left. */
data class EnrolmentCardBapi(
    val label: String? = null,
    val companyName: String? = null,
    val codePattern: String? = null,
    val remainingAttempts: Int = 0
) : RestStatusHolder

/** Outcome of a card check: VERIFIED, WRONG_CODE (remainingAttempts left) or LOCKED (for unlockDelaySeconds). */
data class CardCheckBapi(
    val status: String? = null,
    val remainingAttempts: Int = 0,
    val tries: Int? = null,
    val unlockDelaySeconds: Long? = null
) : RestStatusHolder

/** An operation waiting for the user's SecurPass approval, with its ICG description (JSON text). */
data class OperationBapi(
    val id: String? = null,
    val transactionId: String? = null,
    val notificationId: String? = null,
    val keyringId: String? = null,
    val status: String? = null,
    val description: String? = null
) : RestStatusHolder

/** The operations of a notification or a keyring. */
data class OperationListBapi(val items: List<OperationBapi> = emptyList()) : RestStatusHolder

/** The customer that a SecurPass keyring belongs to. */
data class KeyringOwnerBapi(
    val identifier: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) : RestStatusHolder
