package fr.lantabex.pulsar.sdk.ui

import unnamed.PermissionRequest

/**
 * Base of the app's activities that fragments reach for permissions and fatal errors.
 */
abstract class AbstractActivity : BaseActivity() {

    /** Same as [BaseActivity.withPermissions], with the permissions listed one by one. */
    @JvmName("withPermissionList")
    fun withPermissions(vararg permissions: String, configure: PermissionRequest.() -> Any?): PermissionRequest =
        withPermissions(arrayOf(*permissions)) { it.configure() }

    /** Shows the generic error; its button closes the screen. */
    fun unexpectedError() {
        displayGenericError(null, { finish() }, null)
    }
}
