/*
 * Runs the screen that confirms a transaction with the user, acting as the view that an injected
 * presenter drives. At creation it reads a transaction id from the launch intent and asks the
 * presenter to load it. The presenter then calls back into this class to show the transaction
 * details fragment, open the PIN dialog, toggle the loader and toaster, or report a result. A
 * result opens the success screen with request code 130. When that screen returns, the presenter's
 * finish action runs. The firstDisplay flag is the only state carried between calls; it decides
 * whether fragment swaps are animated.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.utils.extension.android.launchForResult
import fr.lantabex.pulsar.sdk.utils.extension.android.showFragment
import fr.lantabex.pulsar.securpass.ui.pin.PinDialog
import fr.lantabex.pulsar.securpass.ui.validation.biometric.ValidationActivityBase
import fr.lantabex.pulsar.securpass.ui.validation.outband.context.TransactionContextFragment
import fr.lantabex.pulsar.securpass.ui.validation.outband.success.OutbandSuccessActivity
import org.koin.android.ext.android.inject
import unnamed.AllowedMethodsProvider
import unnamed.ConfirmationState
import unnamed.ConfirmOperationOutbandBinding
import unnamed.ContextColors
import unnamed.OutbandValidationContract
import unnamed.OutbandValidationView
import unnamed.PinFlowConfig
import unnamed.PinFlowStep
import unnamed.PinFlowType
import unnamed.ProcessUtils
import unnamed.StringResources
import unnamed.TransitionIds
import unnamed.ValidationTransaction
import unnamed.ViewIds

internal class ConfirmOperationOutbandActivity : ValidationActivityBase<OutbandValidationView,
        OutbandValidationContract>(), OutbandValidationView {

    override val presenter: OutbandValidationContract by inject()

    private var confirmInProgress = false
    /**
     * Resolved once, on the first PIN dialog, and reused for any later dialog.
     */
    private val allowedMethods by lazy {
        AllowedMethodsProvider.DEFAULT.provide()
    }

    /**
     * Stays true until the first showTransaction, so the first fragment appears without animation
     * and later swaps animate.
     */
    private var firstDisplay = true

    /**
     * NONE skips locking, which holds because the binding is only touched from activity callbacks
     * on the main thread.
     */
    private val binding: ConfirmOperationOutbandBinding by lazy(LazyThreadSafetyMode.NONE) {
        ConfirmOperationOutbandBinding.inflate(layoutInflater)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        window.setBackgroundDrawable(
            ColorDrawable(
                ContextColors
                    .getColorFromAttr(this, android.R.attr.colorBackground)
            )
        )
        updateToolbar(false, false)
        // Loading starts here, so the presenter's first view callbacks can only arrive after the
        // content view and binding are in place.
        storeTransactionId(intent)
    }

    /**
     * A null intent, missing extras or a missing key all pass null to the presenter, which then
     * decides how to handle the absence.
     */
    private fun storeTransactionId(intent: Intent?) {
        val transactionId = intent
            ?.extras
            ?.getString("SECURPASS_TRANSACTION_ID")

        presenter.loadTransactions(transactionId)
    }

    override fun showTransaction(securPassTransaction: ValidationTransaction) {
        updateToolbar(false, false)
        // Each call replaces the fragment container's content, so a later PIN dialog or reloaded
        // transaction takes the place of the current one.
        showFragment(
            containerId = ViewIds.fragmentContainer,
            fragment = TransactionContextFragment.newInstance(
                securPassTransaction
            ),
            enterAnim = if (firstDisplay) null else TransitionIds.enterAnim,
            exitAnim = if (firstDisplay) null else TransitionIds.exitAnim,
            enterPopAnim = if (firstDisplay) null else TransitionIds.popEnterAnim,
            exitPopAnim = if (firstDisplay) null else TransitionIds.popExitAnim,
        )
        firstDisplay = false
    }

    override fun isConfirmInProgress() = confirmInProgress

    override fun startPinValidation(isUserIdentified: Boolean) {
        // The dialog is bound to the presenter's current transaction id, so that id must already
        // be set by loadTransactions.
        val pinDialog = PinDialog.newInstance(
            config = PinFlowConfig(
                step = PinFlowStep.VALIDATION,
                type = PinFlowType.VALIDATION,
                context = ProcessContextType.USAGE_OUTBAND,
                isUserIdentified = isUserIdentified
            ),
            allowedMethods = allowedMethods,
            transactionId = presenter.transactionId,
        )
        updateToolbar(false, false)
        pinDialog.showPinDialog()
    }

    /**
     * Dismissal needs no handling here; the screen stays as it is.
     */
    override fun onDismissed() = Unit

    override fun closeProcess() {
        ProcessUtils.closeAll(this)
    }

    override fun showLoader() {
        binding.loader.show()
    }

    override fun showToaster() {
        binding.toaster.show()
    }

    override fun setLoaderCallback(callback: (() -> Unit)?) {
        binding.loader.setCallback(callback)
    }

    override fun showError() {
        binding.toaster.showError(StringResources.loadingError)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 130, the code used in openSuccessScreen, is handled, and it triggers the finish
        // action whatever the result code or data.
        when (requestCode) {
            130 -> {
                presenter.onFinishAction()
            }
        }
    }

    private fun PinDialog.showPinDialog() {
        showFragment(
            containerId = ViewIds.fragmentContainer,
            fragment = this,
            enterAnim = TransitionIds.enterAnim,
            exitAnim = TransitionIds.exitAnim,
        )
    }

    /**
     * Shows a leave confirmation; the later setCancelable(false) overrides the earlier true, so
     * the user must pick a button.
     */
    override fun onBackPressed() {
        MaterialAlertDialogBuilder(this)
            .setMessage(StringResources.leaveDialogMessage)
            .setCancelable(true)
            .setPositiveButton(StringResources.leaveDialogConfirm) { _, _ ->
                presenter.onValidate()
            }
            .setNegativeButton(StringResources.leaveDialogCancel) { _, _ ->
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onOperationResult(operationState: ConfirmationState) {
        openSuccessScreen(operationState)
    }

    /**
     * The toolbar up arrow goes through the same leave dialog as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun openSuccessScreen(operationState: ConfirmationState) {
        val intent = Intent(this, OutbandSuccessActivity::class.java).apply {
            // The state travels as its enum ordinal, so the receiving screen must map it back with
            // the same ConfirmationState ordering; reordering the enum changes the meaning.
            putExtra("SECURPASS_OPERATION_STATE", operationState.ordinal)
            putExtra("EXTRA_KEYRING_ID", presenter.transactionId)
        }

        launchForResult(intent, 130)
    }

}
