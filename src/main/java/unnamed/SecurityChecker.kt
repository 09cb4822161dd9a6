package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.os.Build
import android.os.Debug
import android.provider.Settings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

/**
 * Checks the device the app runs on (a long press on the start-up screen): whether it is rooted,
 * has no screen lock, has USB debugging on or a debugger attached, and shows what it found.
 */
class SecurityChecker {

    fun checkSecurity(activity: Activity) {
        val findings = listOfNotNull(
            R.string.security_check_rooted.takeIf { isRooted() },
            R.string.security_check_no_screen_lock.takeIf {
                activity.getSystemService(KeyguardManager::class.java)?.isDeviceSecure != true
            },
            R.string.security_check_usb_debugging.takeIf {
                Settings.Global.getInt(activity.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
            },
            R.string.security_check_debugger.takeIf { Debug.isDebuggerConnected() }
        )
        val message = if (findings.isEmpty()) activity.getString(R.string.security_check_ok)
        else findings.joinToString("\n") { "• " + activity.getString(it) }
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.security_check_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** A su binary on the usual paths, or a system built with test keys. */
    private fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    private companion object {
        val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
    }
}
