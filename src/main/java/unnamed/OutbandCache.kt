package unnamed

/**
 * The operations of the SecurPass notification being handled, in the order they are shown. The
 * operation on screen is the first one; asking for the one after an operation drops that one.
 */
class OutbandCache : SecurPassOutbandCache {

    private val transactions = mutableListOf<ValidationTransaction>()

    @Synchronized
    fun cache(list: List<ValidationTransaction>) {
        transactions.clear()
        transactions.addAll(list)
    }

    /** The operation to show after previous (the first one when previous is null); previous is dropped. */
    @Synchronized
    fun get(previous: ValidationTransaction?): ValidationTransaction? {
        if (previous != null) {
            transactions.removeAll { it.id == previous.id }
        }
        return transactions.firstOrNull()
    }

    @Synchronized
    override fun clear() {
        transactions.clear()
    }
}

/** What the SecurPass code reset needs of the out-of-band cache: to forget the operations it holds. */
interface SecurPassOutbandCache {
    fun clear()
}
