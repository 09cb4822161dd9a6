package fr.lantabex.pulsar.securpass.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A layout that can cover its content with a loader (a spinner and an optional message). Actions
 * given to runWhenReady wait until the loader is hidden; the callback, when set, runs each time it
 * is hidden.
 */
class LoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val message = TextView(context)
    private val overlay = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        visibility = View.GONE
        addView(ProgressBar(context))
        addView(message)
    }
    private val pending = mutableListOf<() -> Unit>()
    private var callback: (() -> Unit)? = null

    /** Whether the loader covers the content. */
    val isLoading: Boolean get() = overlay.visibility == View.VISIBLE

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun show() {
        message.text = null
        overlay.bringToFront()
        overlay.visibility = View.VISIBLE
    }

    fun show(@StringRes messageRes: Int) {
        show()
        message.setText(messageRes)
    }

    /** Shows the loader with this message. */
    fun provide(@StringRes messageRes: Int) = show(messageRes)

    fun hide() {
        overlay.visibility = View.GONE
        callback?.invoke()
        val actions = pending.toList()
        pending.clear()
        actions.forEach { it() }
    }

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    fun runWhenReady(action: () -> Unit) {
        if (isLoading) pending += action else action()
    }
}
