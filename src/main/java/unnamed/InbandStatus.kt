package unnamed

/**
 * How SecurPass validates operations on this device: in the app itself (INBAND), on another
 * device (OUTBAND), or neither (OTHER). value is what web pages receive as securpass_type.
 */
enum class InbandStatus(val value: String) {
    INBAND("inband"),
    OUTBAND("outband"),
    OTHER("other")
}
