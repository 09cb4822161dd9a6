package fr.lantabex.pulsar.ui.widget.shimmer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Placeholder frame that pulses while its content loads. */
class ShimmeringFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var animator: ValueAnimator? = null

    fun startShimmer() {
        if (animator != null) return
        visibility = VISIBLE
        animator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.4f).apply {
            duration = PULSE_MILLIS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** Stops pulsing, hides the placeholder, then runs the action. */
    fun stopShimmer(after: () -> Unit = {}) {
        animator?.cancel()
        animator = null
        alpha = 1f
        visibility = GONE
        after()
    }

    private companion object {
        const val PULSE_MILLIS = 800L
    }
}
