@file:JvmName("StartFunctions")

package unnamed

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import timber.log.Timber

/** Opens the log-in screen. */
fun startLogin(activity: Activity) {
    activity.startActivity(IntentFactory.createLoginIntent(activity, null, false, false, null))
}

/** Logs an event of the app's flow, by its message. */
fun Context.trackInfo(@StringRes message: Int) {
    Timber.i(getString(message))
}
