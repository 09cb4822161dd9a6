package fr.lantabex.pulsar.ui.widget.state

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Where a screen shows its snackbars (a short message at the bottom, maybe with an action). The
 * last message shown is kept for the screens' tests.
 */
class SnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The text of the last snackbar shown, or null. */
    var lastMessage: CharSequence? = null
        private set

    private fun make(message: CharSequence): Snackbar {
        lastMessage = message
        return Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    }

    /** Shows the message with a retry action that runs onRetry. */
    fun showMessage(message: String, onRetry: () -> Unit) {
        make(message).setAction(context.getString(android.R.string.ok)) { onRetry() }.show()
    }

    /** Shows the message. */
    fun show(message: CharSequence) {
        make(message).show()
    }

    /** Shows the message. */
    fun showError(@StringRes message: Int) {
        make(context.getString(message)).show()
    }

    /** Shows the message; its action closes it and runs onAction. */
    fun showWithAction(@StringRes message: Int, onAction: () -> Unit) {
        make(context.getString(message)).setAction(context.getString(android.R.string.ok)) { onAction() }.show()
    }
}
