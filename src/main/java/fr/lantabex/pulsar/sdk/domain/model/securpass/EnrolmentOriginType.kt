package fr.lantabex.pulsar.sdk.domain.model.securpass

/** Where a SecurPass enrolment was started from: the normal path, or after the PIN was blocked. */
enum class EnrolmentOriginType {
    DEFAULT,
    BLOCKED_PIN
}
