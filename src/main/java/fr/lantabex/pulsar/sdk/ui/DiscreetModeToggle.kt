package fr.lantabex.pulsar.sdk.ui

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import unnamed.R

/**
 * The floating button of discreet mode (amounts blurred): shown over the screen's content with the
 * action it runs, or hidden.
 */
class DiscreetModeToggle(private val activity: Activity) {

    private var button: ImageButton? = null

    /** Whether the button is shown. */
    val isShown: Boolean get() = button != null

    /** Shows the button (once), running [action] on each tap. */
    fun show(action: () -> Unit) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val toggle = button ?: ImageButton(activity).apply {
            id = R.id.discreetModeToggle
            setImageResource(R.drawable.accounts_discreet_mode)
            contentDescription = activity.getString(R.string.navigation_discreet_mode)
            val margin = (16 * activity.resources.displayMetrics.density).toInt()
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                setMargins(margin, margin, margin, margin)
            }
            content.addView(this)
            button = this
        }
        toggle.setOnClickListener { action() }
    }

    /** Hides the button. */
    fun hide() {
        button?.let { (it.parent as? ViewGroup)?.removeView(it) }
        button = null
    }
}
