package fr.lantabex.pulsar.sdk.domain.model.securpass

/** Whether the user has an active SecurPass enrolment, and whether it is this device's. */
sealed class SecurPassEnrolmentStatus(
    val isUserEnrolledActive: Boolean,
    val isUserEnrolledLocallyActive: Boolean
) {
    /** Enrolled; locally when the enrolment is on this device. */
    data class Enrolled(val locally: Boolean) : SecurPassEnrolmentStatus(true, locally)

    object NotEnrolled : SecurPassEnrolmentStatus(false, false)

    /** The status could not be read. */
    object Unknown : SecurPassEnrolmentStatus(false, false)
}
