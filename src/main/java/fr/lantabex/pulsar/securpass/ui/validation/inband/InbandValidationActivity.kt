/*
 * Runs the in-app approval of one operation whose identifier arrives as an intent extra.
 * onCreateContent hides the toolbar, shows a loading text with a disabled confirm button, and asks
 * the presenter to load the transaction; showVerified then puts in the real text and enables the
 * button. The confirm button calls refreshPinState on the presenter, and startPinValidation opens
 * PinDialog in fragmentContainer. The activity ends with RESULT_OK only for a CONFIRMED result.
 * Cancelling, any other result, or the cancel button, which just finishes and keeps the default
 * result, end it with RESULT_CANCELED.
 */
package fr.lantabex.pulsar.securpass.ui.validation.inband

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.utils.extension.android.showFragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.pin.PinDialog
import fr.lantabex.pulsar.securpass.ui.showPage
import fr.lantabex.pulsar.securpass.ui.validation.biometric.ValidationActivityBase
import fr.lantabex.pulsar.securpass.ui.widget.LoaderView
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar
import org.koin.android.ext.android.inject
import unnamed.AllowedMethodsProvider
import unnamed.ConfirmationState
import unnamed.InbandValidationContract
import unnamed.InbandValidationView
import unnamed.PinFlowConfig
import unnamed.PinFlowStep
import unnamed.PinFlowType

/**
 * The in-app validation of an operation (another screen of the app needs it approved with
 * SecurPass): the user confirms, types the SecurPass code (or uses biometrics), and the screen
 * ends with RESULT_OK once approved, RESULT_CANCELED otherwise.
 */
class InbandValidationActivity : ValidationActivityBase<InbandValidationView, InbandValidationContract>(), InbandValidationView {

    override val presenter: InbandValidationContract by inject()

    override val contentLayoutRes: Int = R.layout.securpass_inband_validation

    /**
     * A missing extra gives an empty identifier instead of null.
     */
    private val transactionId: String get() = intent.getStringExtra(EXTRA_TRANSACTION_ID).orEmpty()

    override fun onCreateContent(savedInstanceState: Bundle?) {
        requireViewById<View>(R.id.toolbar).visibility = View.GONE
        requireViewById<View>(R.id.messageFirstButton).rootView.showPage(
            title = R.string.securpass_inband_title,
            text = R.string.securpass_inband_loading,
            first = R.string.securpass_inband_confirm to { presenter.refreshPinState() },
            second = R.string.securpass_inband_cancel to { finish() }
        )
        // Stays disabled until showVerified enables it, so the user cannot confirm while the
        // loading text is shown.
        requireViewById<View>(R.id.messageFirstButton).isEnabled = false
        presenter.initTransaction(transactionId)
    }

    override fun showVerified() {
        requireViewById<android.widget.TextView>(R.id.messageText).setText(R.string.securpass_inband_text)
        requireViewById<View>(R.id.messageFirstButton).isEnabled = true
    }

    override fun updatePinState(isVerified: Boolean, transactionId: String?) {
        // Once the code is verified, the confirm button is hidden.
        requireViewById<View>(R.id.messageFirstButton).isVisible = !isVerified
    }

    /**
     * The dialog is set up for the VALIDATION step and flow in the USAGE_INBAND context, with the
     * default allowed methods. It uses this activity's own transaction identifier taken from the
     * intent.
     */
    override fun startPinValidation(isUserIdentified: Boolean) {
        showFragment(
            containerId = R.id.fragmentContainer,
            fragment = PinDialog.newInstance(
                config = PinFlowConfig(PinFlowStep.VALIDATION, PinFlowType.VALIDATION, ProcessContextType.USAGE_INBAND, isUserIdentified),
                allowedMethods = AllowedMethodsProvider.DEFAULT.provide(),
                transactionId = transactionId
            )
        )
    }

    /**
     * Any confirmation reported through the base presenter ends the screen as approved.
     */
    override fun onValidationConfirmed() = onOperationResult(ConfirmationState.CONFIRMED)

    /**
     * Replaces the base behaviour, which only removed the code dialog; here the whole screen ends
     * as cancelled.
     */
    override fun showCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showLoader() {
        requireViewById<LoaderView>(R.id.loader).show()
    }

    override fun showToaster() {
        requireViewById<ToasterLoadingProgressBar>(R.id.toaster).show()
    }

    override fun setLoaderCallback(callback: (() -> Unit)?) {
        requireViewById<LoaderView>(R.id.loader).setCallback(callback)
    }

    override fun onOperationResult(operationState: ConfirmationState) {
        // Only CONFIRMED gives RESULT_OK; every other state gives RESULT_CANCELED.
        setResult(if (operationState == ConfirmationState.CONFIRMED) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID = "SECURPASS_TRANSACTION_ID"

        /**
         * Puts the extra that transactionId reads back.
         */
        fun intent(context: Context, transactionId: String): Intent =
            Intent(context, InbandValidationActivity::class.java).putExtra(EXTRA_TRANSACTION_ID, transactionId)
    }
}
