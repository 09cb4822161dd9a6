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

    /**
     * Sets up the toolbar as the action bar (see the top-level initNavigationBar). The up button
     * shows unless one of the back flags is off; a close flag draws it as a cross; the elevation
     * flags give the bar its shadow; useLogo shows the app logo. The base toolbar has no search
     * view, so withSearchView has nothing to show.
     */
    fun setupToolbar(
        showUp: Boolean = true,
        showTitle: Boolean = true,
        hasBackButton: Boolean = true,
        showBackButton: Boolean = true,
        navigateUp: Boolean = true,
        displayHomeAsUpEnabled: Boolean = true,
        backButtonEnabled: Boolean = true,
        bakButton: Boolean = true,
        withBackAsUp: Boolean = true,
        hasCloseButton: Boolean = false,
        withCancelButton: Boolean = false,
        closeButton: Boolean = false,
        showElevation: Boolean = false,
        withElevation: Boolean = false,
        useLogo: Boolean = false,
        withSearchView: Boolean = false
    ) {
        initNavigationBar(
            automaticBackButton = showUp && hasBackButton && showBackButton && navigateUp && displayHomeAsUpEnabled &&
                backButtonEnabled && bakButton && withBackAsUp,
            showCloseIcon = hasCloseButton || withCancelButton || closeButton,
            showTitle = showTitle
        )
        supportActionBar?.apply {
            elevation = if (showElevation || withElevation) resources.displayMetrics.density * TOOLBAR_ELEVATION_DP else 0f
            setDisplayUseLogoEnabled(useLogo)
        }
    }

    /** Shows the generic error; its button closes the screen. */
    fun unexpectedError() {
        displayGenericError(null, { finish() }, null)
    }

    private companion object {
        const val TOOLBAR_ELEVATION_DP = 4f
    }
}
