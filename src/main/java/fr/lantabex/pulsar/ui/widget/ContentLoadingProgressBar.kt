package fr.lantabex.pulsar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Stands in front of a screen's content while it loads: a spinner with an optional message, or
 * an error (title, message, optional retry button). When the content is ready the loader goes
 * away and hands over to it.
 */
class ContentLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val spinner = ProgressBar(context)
    private val title = TextView(context)
    private val message = TextView(context)
    private val button = Button(context)

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(spinner)
            addView(title)
            addView(message)
            addView(button)
        }
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        title.visibility = View.GONE
        message.visibility = View.GONE
        button.visibility = View.GONE
    }

    /** Shows the spinner alone. */
    fun show() = show(null, null)

    /** Shows the spinner, with the message given as a resource or a text (none when both are null). */
    fun show(@StringRes messageRes: Int?, text: CharSequence?) {
        spinner.visibility = View.VISIBLE
        title.visibility = View.GONE
        button.visibility = View.GONE
        setMessage(messageRes?.let { context.getText(it) } ?: text)
        visibility = View.VISIBLE
    }

    /** Shows the spinner with this message. */
    fun showLoading(@StringRes messageRes: Int) = show(messageRes, null)

    /** Shows the spinner with this title above it. */
    fun startLoading(title: String) = show(null, title)

    /** Hides the loader. */
    fun hide() = hide(null)

    /** Hides the loader, then runs the action. */
    fun hide(after: (() -> Unit)?) {
        visibility = View.GONE
        after?.invoke()
    }

    /** Same as [hide]; the action runs once the loader is gone. */
    fun hideWithCallback(onAnimationEnd: () -> Unit) = hide(onAnimationEnd)

    /** The content is ready: the loader goes away and the action fills the content. */
    fun onContentReady(action: () -> Unit) = hide(action)

    /**
     * Shows an error in place of the spinner: its title and message (none when null) and, when a
     * label is given, a button that brings the spinner back and runs the retry action.
     */
    fun showError(
        @StringRes errorTitleRes: Int? = null,
        @StringRes errorTextMessageRes: Int? = null,
        @StringRes errorButtonTextRes: Int? = null,
        onRetry: (() -> Unit)? = null
    ) {
        spinner.visibility = View.GONE
        setTitle(errorTitleRes?.let { context.getText(it) })
        setMessage(errorTextMessageRes?.let { context.getText(it) })
        if (errorButtonTextRes != null) {
            button.setText(errorButtonTextRes)
            button.setOnClickListener {
                show()
                onRetry?.invoke()
            }
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.GONE
        }
        visibility = View.VISIBLE
    }

    /** Shows an error (its title and message as texts) in place of the spinner, then runs the action. */
    fun showError(title: CharSequence, message: CharSequence?, after: () -> Unit) = showResultWithLoader(title.toString(), message, after)

    /** Runs the action once the content is ready to show (the loader goes away). */
    fun whenShown(action: () -> Unit) = onContentReady(action)

    /** Shows the spinner while loading, hides the loader otherwise. */
    fun setLoading(loading: Boolean) = if (loading) show() else hide()

    /** Shows an error message in place of the spinner. */
    fun showError(errorMessage: CharSequence) {
        spinner.visibility = View.GONE
        title.visibility = View.GONE
        button.visibility = View.GONE
        setMessage(errorMessage)
        visibility = View.VISIBLE
    }

    /** Runs the action once the loader is hidden: it hides it first when it shows. */
    fun doOnHidden(action: () -> Unit) = hide(action)

    /** Shows the outcome of an operation (title, message) after the spinner, then runs the action. */
    fun showResultWithLoader(title: String, message: CharSequence?, after: () -> Unit) {
        spinner.visibility = View.GONE
        setTitle(title)
        setMessage(message)
        button.visibility = View.GONE
        visibility = View.VISIBLE
        after()
    }

    /** Shows the outcome of an operation (title, message) at once, then runs the action. */
    fun showResultWithoutLoader(title: String, message: CharSequence?, after: () -> Unit) =
        showResultWithLoader(title, message, after)

    private fun setTitle(text: CharSequence?) {
        title.text = text
        title.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    private fun setMessage(text: CharSequence?) {
        message.text = text
        message.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    companion object {
        /** Default-argument form of [show]: bit 1 leaves the message resource, bit 2 the text, at none. */
        @JvmStatic
        fun `show$default`(bar: ContentLoadingProgressBar, @StringRes messageRes: Int?, text: CharSequence?, mask: Int, marker: Any?) =
            bar.show(if (mask and 1 != 0) null else messageRes, if (mask and 2 != 0) null else text)

        /** Default-argument form of [hide]: bit 1 leaves the action at none. */
        @JvmStatic
        fun `hide$default`(bar: ContentLoadingProgressBar, after: (() -> Unit)?, mask: Int, marker: Any?) =
            bar.hide(if (mask and 1 != 0) null else after)

        /** [showLoading] with a title; bit 2 leaves the title at none. */
        @JvmStatic
        fun showLoading(bar: ContentLoadingProgressBar, @StringRes messageRes: Int, title: CharSequence?, mask: Int, marker: Any?) {
            bar.show(messageRes, null)
            if (mask and 2 == 0 && title != null) bar.setTitle(title)
        }

        /** [showError] with a title and a message; bit 4 leaves the button label at none. */
        @JvmStatic
        fun showError(bar: ContentLoadingProgressBar, @StringRes errorTitleRes: Int, @StringRes errorTextMessageRes: Int,
                      @StringRes errorButtonTextRes: Int?, mask: Int, marker: Any?) =
            bar.showError(errorTitleRes, errorTextMessageRes, if (mask and 4 != 0) null else errorButtonTextRes)
    }
}
