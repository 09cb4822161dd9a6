package unnamed

import io.reactivex.Single

/**
 * In-memory store of the resources read from the bank API, by CacheKey. Loading a key shares one
 * request between callers and keeps its value until the key is evicted (or expires); listeners
 * hear of every evicted key.
 */
interface ResourceStore {
    fun addListener(callback: CacheCallbacks)

    fun removeListener(callback: CacheCallbacks)

    fun register(callback: CacheCallbacks) = addListener(callback)

    fun unregister(callback: CacheCallbacks) = removeListener(callback)

    fun contains(key: CacheKey): Boolean

    /** The cached value of the key, or the provider's result, cached. */
    fun <K : CacheKey, R : Any> loadResource(resourceId: K, provider: Single<R>): Single<R>

    /** The provider's result, cached under the key (whatever was cached before). */
    fun <K : CacheKey, R : Any> cacheResource(resourceId: K, provider: Single<R>): Single<R>

    fun <K : CacheKey> evict(vararg resourceIds: K)

    fun evictWhere(predicate: (CacheKey) -> Boolean)
}
