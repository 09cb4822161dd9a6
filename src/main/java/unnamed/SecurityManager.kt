package unnamed

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * Guards the screens that show secret data: their window cannot be captured, and their content is
 * hidden while the screen is paused so that it does not show in the recent apps.
 */
class SecurityManager {

    fun wrapLayout(activity: Activity, layoutId: Int): View {
        val container = FrameLayout(activity)
        container.addView(activity.layoutInflater.inflate(layoutId, container, false))
        return container
    }

    fun wrapView(activity: Activity, view: View): View = FrameLayout(activity).apply { addView(view) }

    fun onStart(activity: Activity, flags: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun onResume(activity: Activity) {
        activity.findViewById<View>(android.R.id.content)?.visibility = View.VISIBLE
    }

    fun onPause(activity: Activity) {
        activity.findViewById<View>(android.R.id.content)?.visibility = View.INVISIBLE
    }

    /** Back leaves a secure screen rather than revealing the one below. */
    fun onBackPressed(activity: Activity) {
        activity.finish()
    }

    /** The user has just authenticated on this screen: its content may show. */
    fun onAuthenticated(activity: Activity) {
        onResume(activity)
    }
}
