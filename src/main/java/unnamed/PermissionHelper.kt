package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Runs the [PermissionRequest]s of one activity. Permissions already granted run the granted
 * action at once. Otherwise the system is asked, after the request's rationale when the system
 * advises one; the activity passes the answer to [onRequestPermissionsResult].
 */
class PermissionHelper(private val activity: Activity) {

    private val pending = mutableMapOf<Int, PermissionRequest>()

    private var nextRequestCode = FIRST_REQUEST_CODE

    internal fun submit(request: PermissionRequest) {
        val missing = request.permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        when {
            missing.isEmpty() -> request.notifyGranted()
            request.rationaleMessage != 0 && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                showRationale(request)
            else -> ask(request)
        }
    }

    private fun showRationale(request: PermissionRequest) {
        AlertDialog.Builder(activity)
            .setTitle(request.rationaleTitle)
            .setMessage(request.rationaleMessage)
            .setCancelable(request.rationaleCancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> ask(request) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.notifyDenied() }
            .setOnCancelListener { request.notifyDenied() }
            .show()
    }

    private fun ask(request: PermissionRequest) {
        val requestCode = nextRequestCode++
        pending[requestCode] = request
        try {
            ActivityCompat.requestPermissions(activity, request.permissions, requestCode)
        } catch (error: RuntimeException) {
            Timber.e(error, "Permission request failed")
            pending.remove(requestCode)
            request.notifyError()
        }
    }

    /** The answer to a request made here: granted only when every permission was granted. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val request = pending.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request.notifyGranted()
        } else {
            request.notifyDenied()
        }
    }

    private companion object {
        const val FIRST_REQUEST_CODE = 0x5E00
    }
}
