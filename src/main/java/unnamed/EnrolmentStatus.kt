package unnamed

/**
 * Where SecurPass stands on this device: not known yet, not enrolled, enrolled here or on another
 * device, enrolment waiting for its activation, or the SecurPass code blocked (for good, or for a
 * while).
 */
enum class EnrolmentStatus {
    UNKNOWN,
    NOT_ENROLLED,
    ENROLLED_LOCALLY,
    ENROLLED_ON_OTHER_DEVICE,
    ON_VALIDATION,
    BLOCKED,
    TEMPORARY_LOCKED
}

/** The SecurPass statuses the mock settings screen can set, each standing for one EnrolmentStatus. */
enum class MockEnrolmentStatus(private val status: EnrolmentStatus) {
    UNKNOWN(EnrolmentStatus.UNKNOWN),
    NOT_ENROLLED(EnrolmentStatus.NOT_ENROLLED),
    ENROLLED_LOCALLY(EnrolmentStatus.ENROLLED_LOCALLY),
    ENROLLED_ON_OTHER_DEVICE(EnrolmentStatus.ENROLLED_ON_OTHER_DEVICE),
    ON_VALIDATION(EnrolmentStatus.ON_VALIDATION),
    BLOCKED_STATUS(EnrolmentStatus.BLOCKED),
    TEMPORARY_LOCKED_STATUS(EnrolmentStatus.TEMPORARY_LOCKED);

    fun toEnrolmentStatus(): EnrolmentStatus = status
}
