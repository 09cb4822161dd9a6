package unnamed

import android.app.Activity

/** App-wide navigation actions. */
object AppNavigator {

    /** Leaves the app: finishes the activity and every activity below it in its task. */
    @JvmStatic
    fun closeApp(activity: Activity) {
        activity.finishAffinity()
    }
}
