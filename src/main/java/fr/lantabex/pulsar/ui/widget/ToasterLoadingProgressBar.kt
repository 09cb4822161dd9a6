package fr.lantabex.pulsar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import unnamed.StringResources

/**
 * Small bar that tells about a background operation: a spinner with a message while it runs,
 * then its outcome (success or error message). Actions queued with [afterLoading] run once the
 * operation is over.
 */
class ToasterLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val spinner = ProgressBar(context)
    private val message = TextView(context)
    private val pending = mutableListOf<() -> Unit>()

    /** Whether an operation is shown as running. */
    var isLoading: Boolean = false
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (!isInEditMode) visibility = View.GONE
    }

    /** Shows the bar with the loading message. */
    fun startLoading() = showLoading(null)

    /** Same as [startLoading]. */
    fun showLoading() = showLoading(null)

    /** Shows the bar with this message (the loading message when none). */
    fun showLoading(@StringRes titleResId: Int?) {
        isLoading = true
        spinner.visibility = View.VISIBLE
        message.setText(titleResId ?: StringResources.loading)
        visibility = View.VISIBLE
    }

    /** Shows the bar with the loading message. */

    /** Shows the bar as it was last set. */
    fun show() {
        visibility = View.VISIBLE
    }

    /** Ends the operation: shows the message if one is given, hides the bar otherwise; then runs the queued actions. */
    fun stopLoading(@StringRes messageRes: Int? = null) {
        if (messageRes != null) showOutcome(messageRes) else visibility = View.GONE
        finishLoading()
    }

    fun showSuccess(@StringRes messageRes: Int, after: (() -> Unit)? = null) {
        showOutcome(messageRes)
        finishLoading()
        after?.invoke()
    }

    fun showError(@StringRes messageRes: Int, after: (() -> Unit)? = null) {
        showOutcome(messageRes)
        finishLoading()
        after?.invoke()
    }

    /** Hides the bar, ends the operation, then runs the action. */
    fun hideLoading(after: (() -> Unit)? = null) {
        visibility = View.GONE
        finishLoading()
        after?.invoke()
    }

    /** Runs the action once the operation is over (at once when none runs). */
    fun afterLoading(action: () -> Unit) {
        if (isLoading) pending += action else action()
    }

    /** The operation is done: the bar hides, then the action runs. */
    fun onDone(action: () -> Unit) = hideLoading(action)

    private fun showOutcome(@StringRes messageRes: Int) {
        spinner.visibility = View.GONE
        message.setText(messageRes)
        visibility = View.VISIBLE
    }

    private fun finishLoading() {
        isLoading = false
        val actions = pending.toList()
        pending.clear()
        actions.forEach { it() }
    }

    companion object {
        /** Default-argument form of [showLoading]: mask bit 1 leaves the message at its default. */
        @JvmStatic
        fun `showLoading$default`(bar: ToasterLoadingProgressBar, @StringRes messageRes: Int?, mask: Int, marker: Any?) =
            bar.showLoading(if (mask and 1 != 0) null else messageRes)

        /** Default-argument form of [showError]: mask bit 2 leaves the action at its default, none. */
        @JvmStatic
        fun showError(bar: ToasterLoadingProgressBar, @StringRes messageRes: Int, after: (() -> Unit)?, mask: Int, marker: Any?) =
            bar.showError(messageRes, if (mask and 2 != 0) null else after)
    }
}
