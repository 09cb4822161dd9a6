/*
 * Builds SecurPassCache instances from its arguments unchanged; each call returns a new cache with
 * its own stored entry.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/** Makes the SecurPass status caches (see SecurPassCache). */
class SecurPassCacheFactory {

    fun <T : Any> create(
        scheduler: Scheduler,
        source: Single<T>,
        fallback: (Throwable) -> T,
        errorLabel: String,
        ttlSeconds: Long
    ): SecurPassCache<T> = SecurPassCache(scheduler, source, fallback, errorLabel, ttlSeconds)
}
