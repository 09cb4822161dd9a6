package unnamed

import android.os.SystemClock
import android.view.View

/** Time during which a second tap on the same view is ignored. */
private const val DEBOUNCE_MS = 600L

/** Runs action on a tap of this view, ignoring the taps that follow it too closely (double taps). */
private fun View.onDebouncedClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= DEBOUNCE_MS) {
            lastClick = now
            action(it)
        }
    }
}

/** A tap listener that ignores double taps. */
fun View.debounceClick(action: (View) -> Unit) = onDebouncedClick(action)

/** A tap listener that ignores double taps. */
fun View.safeClickListener(action: (View) -> Unit) = onDebouncedClick(action)

/** A tap listener that ignores double taps. */
fun View.setDebouncedClick(action: (View) -> Unit) = onDebouncedClick(action)
