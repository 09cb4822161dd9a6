package fr.lantabex.pulsar.securpass.ui.transfer

/** What the transfer page offers: moving SecurPass here from another device, or reinstalling it here. */
enum class TransferMode {
    TRANSFER,
    REINSTALL
}
