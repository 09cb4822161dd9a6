package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat

/** The app and others as the system knows them: their store page, settings and versions. */
object AppSettingsHelper {

    /** Opens the store page of the package: the store app, or its web page when there is none. */
    fun openStore(activity: Activity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /** Opens the store page from which the package's app is installed. */
    fun download(activity: Activity, packageName: String) = openStore(activity, packageName)

    /** Opens the system settings of the package's app (its permissions, its notifications). */
    fun openSettings(activity: Activity, packageName: String) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        )
    }

    /** Whether an app of that package is installed. */
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The version name of the package's app ("" when it has none). */
    fun getVersionName(context: Context, packageName: String): String =
        context.packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

    fun getVersionCode(context: Context, packageName: String): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(packageName, 0))
}
