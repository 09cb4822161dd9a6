package unnamed

import android.os.SystemClock
import timber.log.Timber

/**
 * Measures the app's performance traces from the moment it is created, at the start of the app:
 * a trace recorded takes the time elapsed since then.
 */
class ApplicationPerformanceManager {

    private val createdAt = SystemClock.elapsedRealtime()

    fun record(trace: PerformanceTrace) {
        Timber.i("Performance trace %s: %d ms", trace.traceName, SystemClock.elapsedRealtime() - createdAt)
    }
}
