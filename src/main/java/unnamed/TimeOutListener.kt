package unnamed

import android.app.Activity

/** Told when a screen's session turned out to be over (an authentication failure). */
fun interface TimeOutListener {
    fun onTimeOut(activity: Activity)
}
