package fr.lantabex.pulsar.ui.widget.state

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible

/**
 * A screen area that shows its content, or over it a state: loading, a message or an error. The
 * calls that end a state hide it, then run the given block (which usually fills the content).
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val primaryText = TextView(context).apply { gravity = Gravity.CENTER }
    private val secondaryText = TextView(context).apply { gravity = Gravity.CENTER }
    private val overlay = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(progress)
        addView(primaryText)
        addView(secondaryText)
        visibility = View.GONE
    }

    /** The state shown, for the screens' tests: its texts, or "" while loading or hidden. */
    val stateText: CharSequence
        get() = if (overlay.isVisible) listOf(primaryText.text, secondaryText.text).filter { it.isNotEmpty() }.joinToString("\n") else ""

    /** Whether a state (loading, message, error) hides the content. */
    val isStateShown: Boolean
        get() = overlay.isVisible

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun showState(loading: Boolean, primary: CharSequence?, secondary: CharSequence?) {
        if (overlay.parent == null) {
            addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        progress.isVisible = loading
        primaryText.text = primary ?: ""
        primaryText.isVisible = !primary.isNullOrEmpty()
        secondaryText.text = secondary ?: ""
        secondaryText.isVisible = !secondary.isNullOrEmpty()
        overlay.isVisible = true
    }

    /** Shows the loader over the content. */
    fun showLoader() = showState(true, null, null)

    /** Same as [showLoader]. */
    fun show() = showLoader()

    /** Shows a message (and its second line) instead of the content. */
    fun show(primaryMessage: String, secondaryMessage: String? = null) = showState(false, primaryMessage, secondaryMessage)

    /** Shows a message instead of the content. */
    fun show(@StringRes message: Int) = showState(false, context.getString(message), null)

    /** Same as [show] with a string resource. */
    fun showMessage(@StringRes message: Int) = show(message)

    /** Shows an error (and its details) instead of the content. */
    fun showError(message: String, details: String? = null) = showState(false, message, details)

    fun showError(@StringRes message: Int) = showError(context.getString(message))

    fun showErrorMessage(message: String) = showError(message)

    /** Hides any state: the content shows. */
    fun hide() {
        overlay.isVisible = false
    }

    /** Hides any state, then runs the block. */
    fun hide(then: () -> Unit) {
        hide()
        then()
    }

    /** Same as [hide] with a block. */
    fun hideLoader(then: () -> Unit) = hide(then)

    /** Same as [hide] with a block: the content is ready to show. */
    fun whenReady(then: () -> Unit) = hide(then)

    /** Same as [hide] with a block: the block fills the content shown. */
    fun showContent(then: () -> Unit) = hide(then)
}
