package unnamed

/** LOCAL STAND-IN (not committed): login writes LabelKey; transfer adds status, statusShort, statusDefault, deleteError after the merge. */
enum class LabelKey(val id: Int) {
    status(R.string.transfer_withdrawal_status),
    statusShort(R.string.transfer_withdrawal_status_short),
    statusDefault(R.string.transfer_withdrawal_status_default),
    deleteError(R.string.transfer_withdrawal_delete_error)
}
