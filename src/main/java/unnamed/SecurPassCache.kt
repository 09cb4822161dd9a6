package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Keeps the last value read from source for ttlSeconds (by the scheduler's clock); the read runs
 * on the scheduler. A failed read is logged under errorLabel, answers fallback's value and is not
 * kept, so the next get() reads again.
 */
class SecurPassCache<T : Any>(
    private val scheduler: Scheduler,
    private val source: Single<T>,
    private val fallback: (Throwable) -> T,
    private val errorLabel: String,
    private val ttlSeconds: Long
) {
    private class Entry<T>(val value: T, val storedAt: Long)

    @Volatile
    private var entry: Entry<T>? = null

    fun get(): Single<T> = Single.defer {
        val kept = entry
        if (kept != null && scheduler.now(TimeUnit.SECONDS) - kept.storedAt < ttlSeconds) {
            Single.just(kept.value)
        } else {
            source.subscribeOn(scheduler)
                .doOnSuccess { entry = Entry(it, scheduler.now(TimeUnit.SECONDS)) }
                .onErrorReturn {
                    Timber.e(it, errorLabel)
                    fallback(it)
                }
        }
    }

    fun clear() {
        entry = null
    }
}
