package unnamed

import io.reactivex.Single

/**
 * What the ResourceStore keeps for a key: the Single that gives the value (shared while it
 * loads), the value once known (for a list stored item by item, the items' keys) and when it was
 * stored.
 */
data class CacheEntry(
    val single: Single<*>,
    val value: Any? = null,
    val timestamp: Long? = null
)
