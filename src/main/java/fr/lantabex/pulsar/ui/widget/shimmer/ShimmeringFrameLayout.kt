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

    /** Pulses while on; once off (the content is there), runs the action. The frame stays shown. */
    fun setShimmer(on: Boolean, after: (() -> Unit)? = null) {
        if (on) {
            startShimmer()
        } else {
            animator?.cancel()
            animator = null
            alpha = 1f
            after?.invoke()
        }
    }

    /** Stops pulsing and hides the frame, fading it out when animated. */
    fun hide(animated: Boolean) {
        setShimmer(false)
        if (animated) animate().alpha(0f).withEndAction { visibility = GONE } else visibility = GONE
    }
    /** Same as [startShimmer]. */
    fun show() = startShimmer()

    /** Same as [stopShimmer], with nothing to run after. */
    fun hide() = stopShimmer {}

    /** Same as [startShimmer]. */
    fun showShimmer() = startShimmer()

    /** Same as [stopShimmer]. */
    fun hideShimmer(after: () -> Unit = {}) = stopShimmer(after)

    private companion object {
        const val PULSE_MILLIS = 800L
    }
}
