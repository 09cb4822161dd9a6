package unnamed

/** Whether the user can enrol SecurPass again on this device (reinstall it, or move it here). */
enum class EnrolmentAvailability {
    AVAILABLE,
    NOT_AVAILABLE
}
