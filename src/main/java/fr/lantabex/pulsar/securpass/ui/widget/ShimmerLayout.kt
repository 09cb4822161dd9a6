/*
 * Marks a loading state by lowering the layout's own alpha to SHIMMER_ALPHA, and records it in
 * isShimmering, which only showShimmer and hideShimmer change.
 */
package fr.lantabex.pulsar.securpass.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A layout whose content fades while it loads (the shimmer). */
class ShimmerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var isShimmering: Boolean = false
        private set

    fun showShimmer() {
        isShimmering = true
        alpha = SHIMMER_ALPHA
    }

    fun hideShimmer() {
        isShimmering = false
        // Sets alpha back to 1, replacing any other alpha set on this layout.
        alpha = 1f
    }

    private companion object {
        const val SHIMMER_ALPHA = 0.4f
    }
}
