package unnamed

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
 * State view of the coach screens, shown in front of (or beside) their content: a loading spinner
 * with an optional message and progress, then either the content (the view goes away), an empty
 * state, an error, or the outcome of an operation (saved, deleted...) with an optional action.
 */
class CoachLoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val spinner = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    val messageView = TextView(context).apply { gravity = Gravity.CENTER }
    val actionButton = Button(context)

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(spinner)
            addView(titleView)
            addView(messageView)
            addView(actionButton)
        }
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        reset()
    }

    /** Back to a bare spinner, hidden. */
    fun reset() {
        spinner.isIndeterminate = true
        setTexts(null, null)
        actionButton.visibility = View.GONE
        visibility = View.GONE
    }

    /** Shows the spinner alone. */
    fun show() = showSpinner(null)

    /** Shows the spinner with this message. */
    fun show(@StringRes messageRes: Int) = showSpinner(context.getString(messageRes))

    /** Same as [show]. */
    fun showLoading() = show()

    /** Same as [show] with a message. */
    fun showProgress(@StringRes messageRes: Int) = show(messageRes)

    /** The loading has reached progress out of max. */
    fun updateProgress(progress: Int, max: Int) {
        spinner.isIndeterminate = false
        spinner.max = max
        spinner.progress = progress
    }

    /** The loader goes away, then the action shows the content. */
    @JvmOverloads
    fun hide(after: (() -> Unit)? = null) {
        visibility = View.GONE
        after?.invoke()
    }

    /** Same as [hide]. */
    fun hideProgress(after: () -> Unit) = hide(after)

    /** Same as [hide]. */
    fun showContent(after: () -> Unit) = hide(after)

    /** An error: its title and message in place of the spinner. */
    fun showError(@StringRes titleRes: Int, @StringRes messageRes: Int) =
        showState(context.getString(titleRes), context.getString(messageRes))

    /** Same as [showError]. */
    fun showFailure(@StringRes titleRes: Int, @StringRes messageRes: Int) = showError(titleRes, messageRes)

    /** Nothing to show: its title and message in place of the content. */
    fun showEmpty(@StringRes titleRes: Int, @StringRes messageRes: Int) = showError(titleRes, messageRes)

    /** An error message alone. */
    fun showError(@StringRes messageRes: Int) = showState(null, context.getString(messageRes))

    /** An error message whose action (the button) then runs. */
    fun showError(@StringRes messageRes: Int, action: () -> Unit) =
        showErrorWithAction(messageRes, action)

    /** An error message with a button that runs the action. */
    fun showErrorWithAction(@StringRes messageRes: Int, action: () -> Unit) {
        showState(null, context.getString(messageRes))
        actionButton.setText(R.string.coach_loader_ok)
        actionButton.setOnClickListener { action() }
        actionButton.visibility = View.VISIBLE
    }

    /** An error message with a button that shows the spinner again and retries. */
    fun showErrorWithRetry(@StringRes messageRes: Int, retry: () -> Unit) {
        showState(null, context.getString(messageRes))
        actionButton.setText(R.string.coach_loader_retry)
        actionButton.setOnClickListener {
            show()
            retry()
        }
        actionButton.visibility = View.VISIBLE
    }

    /** The operation succeeded: its message, then the action. */
    fun showSuccess(@StringRes messageRes: Int, after: () -> Unit) {
        showState(null, context.getString(messageRes))
        after()
    }

    /** A message under the spinner. */
    fun setMessage(text: String) = showSpinner(text)

    /** A message alone, without the spinner. */
    fun showToast(text: String) = showState(null, text)

    private fun showSpinner(message: String?) {
        spinner.visibility = View.VISIBLE
        actionButton.visibility = View.GONE
        setTexts(null, message)
        visibility = View.VISIBLE
    }

    private fun showState(title: String?, message: String?) {
        spinner.visibility = View.GONE
        actionButton.visibility = View.GONE
        setTexts(title, message)
        visibility = View.VISIBLE
    }

    private fun setTexts(title: String?, message: String?) {
        titleView.text = title
        titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        messageView.text = message
        messageView.visibility = if (message == null) View.GONE else View.VISIBLE
    }
}
