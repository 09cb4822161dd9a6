/*
 * Keeps an in-memory HashMap from keys to entries that hold a Single and, after success, the value
 * and a timestamp from the injected clock. loadResource defers to fetchOrLoad. fetchOrLoad either
 * returns the stored Single or wraps the provider with cacheResource, then stores the
 * Sharing.share result before anyone subscribes. On success, a list whose first item yields a key
 * through keyOf is split into per-item entries, and the list is rebuilt from them on read.
 * Eviction cascades between lists and their items and notifies every listener for each requested
 * key.
 */
package unnamed

import fr.lantabex.pulsar.comm.bapi.resources.HalResourceList
import fr.lantabex.pulsar.comm.meniga.model.transaction.TransactionMeniga
import fr.lantabex.pulsar.comm.meniga.model.transaction.TransactionsMeniga
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

class ResourceCache(
    initialListener: CacheCallbacks?,
    private val clocks: Clock2
) : ResourceStore {

    private val cache = HashMap<CacheKey, CacheEntry>()
    /**
     * Starts with initialListener when it is non-null, otherwise empty.
     */
    private val listeners = initialListener?.let { mutableListOf(initialListener) }
        ?: mutableListOf()

    override fun addListener(callback: CacheCallbacks) { listeners += callback }
    override fun removeListener(callback: CacheCallbacks) { listeners -= callback }

    override fun contains(key: CacheKey): Boolean = cache.containsKey(key)

    override fun <K : CacheKey, R : Any> loadResource(
        resourceId: K,
        provider: Single<R>
    ): Single<R> = Single.defer { fetchOrLoad(resourceId, provider) }

    /**
     * Does not put the Single in the map itself; it only attaches the store and remove side
     * effects.
     */
    override fun <K : CacheKey, R : Any> cacheResource(
        resourceId: K,
        provider: Single<R>
    ): Single<R> = provider
        .doOnSuccess { storeOnSuccess(resourceId, it) }
        .doOnError { removeOnError(resourceId, it) }

    override fun <K : CacheKey> evict(vararg resourceIds: K) {
        for (key in resourceIds) {
            val entry = cache[key]
            val value = entry?.value
            // An entry with no value yet is left in the map, but listeners are still notified
            // below.
            if (value != null) {
                cache.remove(key)
                if (value is Iterable<*>) {
                    // Item entries of a list are removed directly, without cascading further or
                    // notifying listeners.
                    value.filterIsInstance<CacheKey>().forEach { cache.remove(it) }
                } else {
                    evictDependents(key)
                }
            }
            listeners.forEach { it.onKey(key) }
        }
    }

    override fun evictWhere(predicate: (CacheKey) -> Boolean) {
        // Matching keys are copied into a new list first, so the map can be modified inside the
        // loop.
        for (key in cache.keys.filterTo(mutableListOf(), predicate)) {
            val value = cache[key]?.value
            if (value != null) {
                cache.remove(key)
                if (value is Iterable<*>) {
                    value.forEach { cache.remove(it) }
                } else {
                    evictDependents(key)
                }
            }
            listeners.forEach { it.onKey(key) }
        }
    }

    // Reuses the cached single unless it is missing or a refreshable key has expired.
    private fun <K : CacheKey, R : Any> fetchOrLoad(
        key: K,
        provider: Single<R>
    ): Single<R> {
        val entry = cache[key]
        @Suppress("UNCHECKED_CAST")
        val cached = entry?.single as? Single<R>

        return if (entry == null || cached == null || shouldRefresh(key, entry) ||
            (entry.value as? Iterable<*>)?.any { it is CacheKey && !cache.containsKey(it) } == true
        ) {
            cacheShared(cacheResource(key, provider), key)
        } else {
            cached
        }
    }

    private fun <K : CacheKey> shouldRefresh(key: K, entry: CacheEntry): Boolean {
        // Keys that KeyPolicy does not mark refreshable never expire.
        return KeyPolicy.isRefreshable(key) && isExpired(entry.timestamp, key.maxAge)
    }

    private fun isExpired(timestamp: Long?, maxAge: Long): Boolean =
        timestamp != null && timestamp + maxAge < clocks.now()

    private fun <K : CacheKey, R : Any> cacheShared(
        single: Single<R>,
        key: K
    ): Single<R> = with(Sharing.share(single)) {
        // Storing before subscription lets later loads reuse this Single while the provider is
        // still running.
        cache[key] = CacheEntry(this)
        this
    }

    private fun <K : CacheKey> storeOnSuccess(key: K, value: Any) = storeValue(key, value)

    // Lists whose items have their own keys are stored item by item, with the list entry keeping only the keys.
    private fun <K : CacheKey> storeValue(key: K, value: Any?) {
        when {
            value is Iterable<*> && matchesKeyType(value, key) -> cache[key] = buildListEntry(key, value)
            else -> cache[key] = CacheEntry(Single.just(value), value, clocks.now())
        }
    }

    private fun <K : CacheKey> removeOnError(key: K, error: Throwable) {
        // Only an entry holding no value is dropped, so a stored value is kept.
        if (cache[key]?.value == null) cache.remove(key)
    }

    private fun <K : CacheKey> buildListEntry(
        key: K,
        values: Iterable<*>
    ): CacheEntry {
        val keys = collectKeys(values, key)
        // The item lookups run when this Single is subscribed, so the list reflects the current
        // item entries.
        val single = toSingleList(keys)
        val timestamp = clocks.now()

        return when {
            values is HalResourceList -> CacheEntry(
                single.map { copyHalList(values, it) }, keys, timestamp
            )
            values is TransactionsMeniga -> CacheEntry(
                single.map { filterTransactions(values, it) }, keys, timestamp
            )
            else -> CacheEntry(single, keys, timestamp)
        }
    }

    private fun <K : CacheKey> collectKeys(
        values: Iterable<*>,
        parentKey: K
    ): List<CacheKey> = values.mapNotNull { value ->
        val key = parentKey.keyOf(value) ?: return@mapNotNull null
        // Each item is stored under its own key before the list entry is built, recursing if the
        // item is itself a keyed list.
        storeValue(key, value)
        key
    }

    private fun <K : CacheKey> matchesKeyType(
        values: Iterable<*>,
        key: K
    ): Boolean {
        val iterator = values.iterator()
        // Only the first item is checked. An empty list counts as matching and is stored as an
        // empty key list.
        return !iterator.hasNext() || key.keyOf(iterator.next()) != null
    }

    private fun toSingleList(keys: List<CacheKey>): Single<List<Any>> = Flowable
        .fromIterable(keys)
        .flatMapMaybe { getItemSingle(it) }
        .toList()

    private fun <K : CacheKey> getItemSingle(key: K): Maybe<*>? =
        cache[key]?.single?.toMaybe() ?: Maybe.empty<Any>()

    private fun copyHalList(
        original: Iterable<*>,
        newItems: List<Any>
    ): HalResourceList = (original as HalResourceList).copy(items = newItems)

    private fun filterTransactions(
        transactions: TransactionsMeniga,
        items: List<Any>
    ): TransactionsMeniga = transactions.copy(items.filterIsInstance<TransactionMeniga>())

    private fun <K : CacheKey> evictDependents(key: K) {
        // Each list containing this key is evicted through evict, which notifies listeners and
        // cascades in turn.
        cache.filterValues { entry ->
            (entry.value as? Iterable<*>)?.contains(key) == true
        }.keys.forEach { evict(it) }
    }
}
