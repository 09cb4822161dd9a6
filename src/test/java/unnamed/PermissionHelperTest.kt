/*
 * Checks PermissionRequest together with PermissionHelper on a Robolectric activity. A request
 * holds its permissions and its granted and denied actions, and request hands it to the helper.
 * The helper asks the system through the activity unless the permission is already held. The tests
 * answer by calling onRequestPermissionsResult with the request code Robolectric recorded, and
 * read from outcomes which action ran.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A permission request runs its granted or denied action from the system's answer. */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var helper: PermissionHelper
    /**
     * Names of the actions that ran, in order; each test expects exactly one.
     */
    private val outcomes = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        helper = PermissionHelper(activity)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Both actions are set before request, so they are in place even when the answer comes at once
     * because the permission is already held.
     */
    private fun requestCamera() = PermissionRequest(arrayOf(Manifest.permission.CAMERA)).apply {
        whenGranted { outcomes += "granted" }
        onDenied { outcomes += "denied" }
        request(helper)
    }

    @Test
    fun askingThenGrantingRunsTheGrantedAction() {
        requestCamera()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        // Answers with the recorded request code, so the helper can match the result to this
        // request.
        helper.onRequestPermissionsResult(asked.requestCode, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertEquals(listOf("granted"), outcomes)
    }

    @Test
    fun refusalRunsTheDeniedAction() {
        requestCamera()
        val asked = shadowOf(activity).lastRequestedPermission

        helper.onRequestPermissionsResult(asked.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(listOf("denied"), outcomes)
    }

    @Test
    fun permissionAlreadyGrantedRunsTheGrantedActionWithoutAsking() {
        // Granting up front means request runs the granted action itself, without asking the
        // system.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        requestCamera()

        assertEquals(listOf("granted"), outcomes)
        // A null lastRequestedPermission shows that no system request was made.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
