package fr.lantabex.pulsar.sdk.domain.model.securpass

/** Why a SecurPass process runs: unknown (settings), or while validating an operation in the app or on another device. */
enum class ProcessContextType {
    UNKNOWN,
    USAGE_INBAND,
    USAGE_OUTBAND;

    /** The process interrupts the validation of an operation. */
    fun isUsage(): Boolean = this != UNKNOWN
}
