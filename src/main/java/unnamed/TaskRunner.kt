package unnamed

import android.os.Handler
import android.os.Looper

/** Runs a screen's resume action on the main thread; stop cancels it while still pending. */
class TaskRunner {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun start(action: () -> Unit) {
        stop()
        val runnable = Runnable {
            pending = null
            action()
        }
        pending = runnable
        handler.post(runnable)
    }

    fun stop() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
