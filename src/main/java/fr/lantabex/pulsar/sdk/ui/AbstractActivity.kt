package fr.lantabex.pulsar.sdk.ui

import unnamed.GenericErrorDialog
import unnamed.IntentFactory
import unnamed.PermissionRequest
import unnamed.ResourceIds
import unnamed.TextResource

/**
 * Base of the app's activities that fragments reach for permissions and fatal errors.
 */
abstract class AbstractActivity : BaseActivity() {

    /** Whether the toolbar shows the up button; each of these may turn it off. */
    open val isBackEnabled: Boolean = true
    open val backEnabled: Boolean = true
    open val allowBack: Boolean = true
    open val hasBackNavigation: Boolean = true
    open val isTopLevelScreen: Boolean = false

    open val showTitleBar: Boolean = true
    open val showAccountLogo: Boolean = false
    open val toolbarId: Int = ResourceIds.toolbar

    /** Whether the screen asked a search view in its toolbar (setupToolbar's withSearchView). */
    var isSearchViewRequested: Boolean = false
        private set

    /** Same as [BaseActivity.withPermissions], with the permissions listed one by one. */
    @JvmName("withPermissionList")
    fun withPermissions(vararg permissions: String, configure: PermissionRequest.() -> Any?): PermissionRequest =
        withPermissions(arrayOf(*permissions)) { it.configure() }

    /** Sets up the toolbar (see the top-level initNavigationBar); the up button follows the back hooks by default. */
    fun initNavigationBar(
        automaticBackButton: Boolean = isBackEnabled && backEnabled && allowBack && hasBackNavigation && !isTopLevelScreen,
        isRoot: Boolean = false,
        showCloseIcon: Boolean = false,
        closeVisible: Boolean = true,
        showSearch: Boolean = false,
        isDarkIcons: Boolean = true,
        tintDrawables: Boolean = true,
        hasWhiteBackground: Boolean = false
    ) {
        initNavigationBar(
            automaticBackButton, isRoot, showCloseIcon, closeVisible, showSearch, isDarkIcons, tintDrawables, hasWhiteBackground,
            showTitleBar, toolbarId
        )
        supportActionBar?.setDisplayUseLogoEnabled(showAccountLogo)
    }

    /**
     * Shows the error in a dialog (see [displayThrowableError]): the message (microLabel, the
     * error's own by default), the action of its button (callback or onPositiveClick; else the
     * button closes the dialog and runs onDismiss) and its label.
     */
    fun displayGenericError(
        error: Throwable,
        microLabel: TextResource? = null,
        callback: (GenericErrorDialog.() -> Unit)? = null,
        onPositiveClick: (GenericErrorDialog.() -> Unit)? = null,
        positiveLabel: TextResource? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val dismissAction: (GenericErrorDialog.() -> Unit)? = onDismiss?.let { action -> fun GenericErrorDialog.() { dismiss(); action() } }
        displayThrowableError(error, microLabel, callback ?: onPositiveClick ?: dismissAction, positiveLabel)
    }

    /**
     * Shows a message dialog (see [BaseActivity.displayGenericMessage]) with its illustration and
     * one button: its action (with the dialog as receiver) and label.
     */
    fun displayGenericMessage(
        title: TextResource?,
        message: TextResource?,
        illustration: Int?,
        positiveAction: (GenericErrorDialog.() -> Unit)?,
        positiveLabel: TextResource? = null
    ) {
        displayGenericMessage(title, message, illustration, positiveAction, positiveLabel, null, null)
    }

    /** Shows a message dialog (the generic error's texts by default) that its button closes. */
    fun showErrorDialog(title: TextResource? = null, message: TextResource? = null) {
        displayGenericMessage(title, message, null, { it.dismiss() }, null, null, null)
    }

    /**
     * Sets up the toolbar as the action bar (see the top-level initNavigationBar). The up button
     * shows unless one of the back flags is off; a close flag draws it as a cross; the elevation
     * flags give the bar its shadow; useLogo shows the app logo; withSearchView asks a search view
     * (which the screen's menu shows, see isSearchViewRequested).
     */
    @JvmOverloads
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
        isSearchViewRequested = withSearchView
        initNavigationBar(
            automaticBackButton = showUp && hasBackButton && showBackButton && navigateUp && displayHomeAsUpEnabled &&
                backButtonEnabled && bakButton && withBackAsUp,
            showCloseIcon = hasCloseButton || withCancelButton || closeButton,
            showTitle = showTitle,
            toolbarId = toolbarId
        )
        supportActionBar?.apply {
            elevation = if (showElevation || withElevation) resources.displayMetrics.density * TOOLBAR_ELEVATION_DP else 0f
            setDisplayUseLogoEnabled(useLogo)
        }
    }

    /** Shows the generic error dialog; its button closes the dialog. */
    fun showErrorDialog() {
        displayGenericError(null, null, null)
    }

    /** Same as [setupToolbar] with the up button and the title as given. */
    fun configureToolbar(showUp: Boolean, showTitle: Boolean) = setupToolbar(showUp = showUp, showTitle = showTitle)

    /**
     * Colours of the system bars: light bars (dark icons) when lightStatusBar / lightNavigationBar
     * are set, dark bars otherwise.
     */
    fun setSystemUIColors(lightStatusBar: Boolean, lightNavigationBar: Boolean) {
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatusBar
            isAppearanceLightNavigationBars = lightNavigationBar
        }
    }

    /** Same as [setupToolbar]: the up button shown when showUp is set, the bar's shadow when withElevation. */
    fun initToolbar(showUp: Boolean, withElevation: Boolean) = setupToolbar(showUp = showUp, withElevation = withElevation)

    /**
     * Opens the log-in of the user, which then goes on with the onboarding feature named (the
     * SecurPass activation...); clearStack logs the session out fully first.
     */
    fun goToLogin(userId: String?, clearStack: Boolean, onboardingFeature: String?) {
        startActivity(IntentFactory.createLoginIntent(this, userId, false, clearStack, null).putExtra(EXTRA_ONBOARDING_FEATURE, onboardingFeature))
    }

    /** Shows the generic error; its button closes the screen. */
    fun unexpectedError() {
        displayGenericError(null, { finish() }, null)
    }

    private companion object {
        const val TOOLBAR_ELEVATION_DP = 4f
        const val EXTRA_ONBOARDING_FEATURE = "EXTRA_ONBOARDING_FEATURE"
    }
}
