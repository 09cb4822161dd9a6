package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes

private const val LOADER_TAG = "coach_blocking_loader"
private var lastMessage: Toast? = null

/** Shows a spinner over the whole screen, which blocks it until [dismissLoader]. */
fun Activity.displayLoader() {
    val content = findViewById<ViewGroup>(android.R.id.content)!!
    if (content.findViewWithTag<FrameLayout>(LOADER_TAG) != null) return
    val overlay = FrameLayout(this).apply {
        tag = LOADER_TAG
        isClickable = true
        addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** Takes away the spinner of [displayLoader]. */
fun Activity.dismissLoader() {
    val content = findViewById<ViewGroup>(android.R.id.content)!!
    content.findViewWithTag<FrameLayout>(LOADER_TAG)?.let { content.removeView(it) }
}

/** Shows an error message briefly. */
fun Activity.displayErrorMessage(@StringRes message: Int) = showMessage(message)

/** Shows an information message briefly. */
fun Activity.displayInfoMessage(@StringRes message: Int) = showMessage(message)

/** Takes away the message shown. */
fun Activity.dismissMessage() {
    lastMessage?.cancel()
    lastMessage = null
}

private fun Activity.showMessage(@StringRes message: Int) {
    lastMessage?.cancel()
    lastMessage = Toast.makeText(this, message, Toast.LENGTH_LONG).also { it.show() }
}
