package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import timber.log.Timber

/** Opens the system screen where the user manages the app's permissions. */
class PermissionManager {

    /** Opens the app's permission settings for the user who asked; in a new task when newTask is set. */
    fun openPermissions(activity: Activity, userId: String, newTask: Boolean) {
        Timber.d("Permission settings asked by user %s", userId)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
