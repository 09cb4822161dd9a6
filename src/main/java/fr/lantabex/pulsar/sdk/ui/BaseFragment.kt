package fr.lantabex.pulsar.sdk.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.ActivityIntentDelegate
import unnamed.AppConfig
import unnamed.AuthFlowHost
import unnamed.Color
import unnamed.ColorFactory
import unnamed.ColorResolver
import unnamed.ColorValues
import unnamed.ContextColors
import unnamed.DrawableResources
import unnamed.ErrorPresenter
import unnamed.TimeOutListener
import unnamed.GenericDisplayable
import unnamed.GenericErrorDialog
import unnamed.IntentFactory
import unnamed.LabelFactory
import unnamed.StringResources
import unnamed.TagManager
import unnamed.TextResource
import unnamed.ViewIds

/**
 * Base fragment providing message dialogs, toolbar setup, options menu handling
 * and the activity-result flows of the SDK.
 */
abstract class BaseFragment @JvmOverloads constructor(layout: Int = 0) : Fragment(layout), GenericDisplayable, AuthFlowHost {

    /**
     * This is set when any launched flow returns. onDestroy consumes it once and resets it.
     */
    private var resultReceived = false

    private val sessionManager: ActivityIntentDelegate by inject()

    protected val flowRouter: TagManager by inject()

    /** Same tag manager as [flowRouter], under the name some screens use. */
    protected val tracker: TagManager get() = flowRouter

    /**
     * This is lazy, so the host activity is read only when the first dialog is shown. From then on
     * the fragment must be attached to an AppCompatActivity, or the cast throws.
     */
    private val dialogDelegate: ErrorPresenter by lazy {
        val parentActivity: AppCompatActivity = activity as AppCompatActivity
        val app: TimeOutListener = get()
        ErrorPresenter(parentActivity, flowRouter, app)
    }

    val resourceProvider: AppConfig by inject()

    /** The app configuration, as fragments that need it attached ask for it. */
    fun requireResourceProvider(): AppConfig = resourceProvider

    open val menuResId: Int? = null

    // Remembers that a result came back so the session is finished in onDestroy
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        resultReceived = true
        // The flag is set before handling, so the session still ends in onDestroy even if the
        // handler throws.
        handleActivityResult(result.resultCode, result.data)
    }

    override fun launchPhoneRequest(phoneRequestId: String) {
        // IntentFactory is given the host only when it is a BaseActivity; any other host leaves
        // the intent null.
        val intent = (activity as? BaseActivity)?.let { IntentFactory.createPhoneIntent(it, phoneRequestId) }

        intent?.let { activityResultLauncher.launch(it) }
    }

    override fun showGenericMessage(title: TextResource, message: TextResource, iconRes: Int?) {
        displayGenericMessage(
            title,
            message,
            iconRes,
            { activity?.finish() },
            confirmLabel = LabelFactory.fromResource(StringResources.confirm), negativeButtonAction = null, negativeButtonText = null
        )
    }

    override fun displayGenericMessage(
        title: TextResource?,
        message: TextResource?,
        iconRes: Int?,
        onConfirm: (GenericErrorDialog.() -> Unit)?,
        confirmLabel: TextResource?,
        negativeButtonAction: (GenericErrorDialog.() -> Unit)?,
        negativeButtonText: TextResource?
    ) {
        dialogDelegate.displayGenericMessage(
            title,
            message,
            iconRes,
            onConfirm,
            confirmLabel,
            negativeButtonAction,
            negativeButtonText
        )
    }

    override fun displayGenericError(
        errorTitle: TextResource?,
        onConfirm: (GenericErrorDialog.() -> Unit)?,
        confirmLabel: TextResource?
    ) {
        dialogDelegate.displayGenericError(errorTitle, onConfirm, confirmLabel)
    }

    /** A message with its title, text, icon and one button, whose action closes it by default. */
    fun displayGenericMessage(
        title: TextResource?,
        description: TextResource?,
        icon: Int? = null,
        buttonLabel: TextResource? = null,
        onPositiveAction: (GenericErrorDialog.() -> Unit)? = null
    ) = displayGenericMessage(title, description, icon, onPositiveAction, buttonLabel, null, null)

    /** Shows the error in a dialog, with message when given (the error's own otherwise). */
    fun displayGenericError(error: Throwable, message: TextResource? = null) =
        displayThrowableError(error, message, null, null)

    /** Shows the generic error of the host screen, whose button closes it. */
    fun unexpectedError() {
        (activity as? AbstractActivity)?.unexpectedError()
    }

    override fun launchTokenFlow(token: String) {
        val intent = (activity as? BaseActivity)?.let { IntentFactory.createTokenIntent(it, token) }

        intent?.let { activityResultLauncher.launch(it) }
    }

    override fun handleActivityResult(resultCode: Int, data: Intent?) {
        // The qualified call selects the AuthFlowHost default implementation.
        super<AuthFlowHost>.handleActivityResult(resultCode, data)
    }

    /**
     * Sets the toolbar as the activity's support action bar and configures its home button.
     */
    fun setupToolbar(
        toolbar: Toolbar,
        upIcon: Boolean = false,
        displayHome: Boolean = true,
        buttonColor: Color = ColorFactory.create(ColorValues.defaultButton)
    ) {
        // This throws unless the host is an AppCompatActivity.
        val parentActivity = activity as AppCompatActivity
        parentActivity.setSupportActionBar(toolbar)

        parentActivity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(upIcon)
            setDisplayShowHomeEnabled(displayHome)

            // The indicator is tinted with buttonColor only when the up icon is shown. Otherwise
            // the current indicator is left as it is.
            if (upIcon) {
                setHomeAsUpIndicator(
                    ContextColors.tintDrawable(
                        parentActivity,
                        DrawableResources.homeAsUp,
                        ColorResolver.resolve(buttonColor, requireContext())
                    )
                )
            }
        }
    }

    /** The title of the screen showing this fragment ("" when there is none). */
    fun pageTitle(): String = activity?.title?.toString().orEmpty()

    /** Same as [setupToolbar], the up icon shown when displayUp is set. */
    fun initNavigationBar(toolbar: Toolbar, displayUp: Boolean = true) {
        setupToolbar(toolbar, upIcon = displayUp)
    }

    override fun showProgress() {
        super<AuthFlowHost>.showProgress()
    }

    override fun hideProgress() {
        super<AuthFlowHost>.hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy runs before onDetach, so requireActivity in finishSession still finds a host.
        if (resultReceived) {
            resultReceived = false
            finishSession()
        }
    }

    override fun displayThrowableError(
        error: Throwable,
        errorTitle: TextResource?,
        onConfirm: (GenericErrorDialog.() -> Unit)?,
        confirmLabel: TextResource?
    ) {
        dialogDelegate.displayThrowableError(error, errorTitle, onConfirm, confirmLabel)
    }

    /** Shows the error in the error dialog. */
    fun displayError(error: Throwable) = displayThrowableError(error, null, null, null)

    override fun finishSession() {
        sessionManager.release(requireActivity())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The home item goes to onNavigateUp. Its default of false passes the item on to the
            // activity.
            ViewIds.home -> onNavigateUp()
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Called when the home item is selected; override it and return true to handle it.
     */
    open fun onNavigateUp(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only ask for an options menu when a menu resource is provided
        setHasOptionsMenu(menuResId != null)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menuResId?.let {
            // Clearing drops items already in the shared menu, so only this resource's items
            // remain.
            menu.clear()
            inflater.inflate(it, menu)
        }
    }
}
