package unnamed

import android.app.Activity
import timber.log.Timber

/** Told when a screen loses the focus (a system dialog, the notification shade or the recent apps). */
class PrivacyGuard {

    /** Drops the focused field's focus so the soft keyboard does not keep showing typed data. */
    fun onFocusLost(activity: Activity) {
        Timber.d("%s lost focus", activity.localClassName)
        activity.currentFocus?.clearFocus()
    }
}
