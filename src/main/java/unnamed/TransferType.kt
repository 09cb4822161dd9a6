package unnamed

/** What the SecurPass transfer check found: SecurPass can be moved here from another device, reinstalled here, or nothing to offer. */
enum class TransferType {
    TRANSFER,
    REINSTALL,
    NOTHING
}
