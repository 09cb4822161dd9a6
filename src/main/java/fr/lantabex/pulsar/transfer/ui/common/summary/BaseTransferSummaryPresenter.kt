/*
 * Drives the transfer summary screen. On start it reads the in-progress transfer from the creation
 * use case, fills the emitter, recipient and amount details in the view, lets the subclass react,
 * and sets the title. When the user confirms, loadTransfer shows a waiting message and runs the
 * creation call through execute. On success it writes reference, status and details back to the
 * use case, then shows feedback and calls onSuccess. On failure it logs the error, re-enables the
 * actions and opens an error dialog whose action and reset flag depend on the kind of error.
 */
package fr.lantabex.pulsar.transfer.ui.common.summary

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.transfer.configuration.TransferFeature
import fr.lantabex.pulsar.transfer.configuration.TransferSetting
import timber.log.Timber
import unnamed.AppConfig
import unnamed.ConfigAccessor
import unnamed.ConfigValues
import unnamed.DefaultItem
import unnamed.DrawableResources2
import unnamed.ErrorMapping
import unnamed.ErrorUtils
import unnamed.ExecutionItem
import unnamed.ImmediateItem
import unnamed.LabelFactory
import unnamed.Lists
import unnamed.BasePresenter
import unnamed.R
import unnamed.ReasonItem
import unnamed.RecurringItem
import unnamed.ScheduledDateItem
import unnamed.Scheduler
import unnamed.SummaryItem
import unnamed.ToolbarConfig
import unnamed.TransferCreationUseCase
import unnamed.TransferKind
import unnamed.TransferModel
import unnamed.TransferSummaryContract
import unnamed.TransferSummaryView
import unnamed.AmountItem

/**
 * Subclasses supply the confirmation mode and the success and error hooks; the view type must be a
 * TransferSummaryView.
 */
abstract class BaseTransferSummaryPresenter<V: TransferSummaryView<*>>(scheduler: Scheduler, protected val transferCreationUseCase : TransferCreationUseCase,
                                                                       protected val configuration: AppConfig
) : BasePresenter<V>(scheduler), TransferSummaryContract<V> {

    /**
     * False while the transfer is being created, set back to true once the creation failed.
     * The summary is only dismissed on stop while this is true.
     */
    private var pending = true

    abstract fun onTransferLoaded(transfer: TransferModel)
    abstract fun onSuccess(transferResult: TransferModel)
    abstract fun onGenericError()
    abstract fun onBapiError(error: BAPIException)
    /**
     * Read by both updateTitle and showFeedback, so one answer picks both the screen title and the
     * kind of success message.
     */
    abstract fun isConfirmationMode() : Boolean

    override fun start() {
        val transfer = transferCreationUseCase.currentTransfer()
        fillSummary(transfer)
        // fillSummary runs first, so the subclass hook sees a view already bound to the transfer.
        onTransferLoaded(transfer)
        updateTitle()
    }

    override fun onStop() {
        // Before loadTransfer is first called, pending is still true, so leaving the screen at
        // that point dismisses the summary.
        if (pending) {
            v().dismissSummary()
        }
    }

    override fun loadTransfer() {
        pending = false
        if (isCheckRequired()) {
            v().showWaiting(R.string.transfer_waiting_summary_check)
        } else {
            v().showWaiting(R.string.transfer_waiting_summary)
        }
        observeTransfer()
    }

    private fun isCheckRequired(): Boolean {
        val transfer = transferCreationUseCase.currentTransfer()
        // A check counts as required when the transfer needs one for the selected account's
        // eligibility (no account counts as not eligible), or when the transfer is instant and the
        // selected kind has the IP code; this only changes the waiting message.
        return transfer.requiresCheck(transferCreationUseCase.selection().account()?.isEligible()
                ?: false) || (transferCreationUseCase.currentTransfer().isInstant() && transferCreationUseCase.selection().kind()?.code() == TransferKind.IP.code())
    }

    private fun observeTransfer() {
        // The use case is updated before showFeedback, so getHistoryItem reads a current transfer
        // that already carries the new reference, status and details.
        execute(transferCreationUseCase.createTransfer(),
            { transferResult ->
                transferCreationUseCase.updateReference(transferResult.reference())
                transferCreationUseCase.updateStatus(transferResult.status())
                transferCreationUseCase.updateDetails(transferResult.details())
                showFeedback(transferResult)
                onSuccess(transferResult)
            }, {
                onError(it)
            }
        )
    }

    private fun updateTitle() {
        val title = if (isConfirmationMode()) {
            R.string.transfer_comm_title_confirmation
        } else {
            R.string.transfer_comm_title_execution
        }
        v().setScreenTitle(title)
    }

    protected open fun showFeedback(transfer: TransferModel) {
        // Both feedback branches use this action, which opens the transfer list for the owner of
        // the created transfer.
        val modalAction = { v().openTransferList(transfer.owner().id, Lists.of(configuration)) }
        if (isConfirmationMode()) {
            v().displayGenericMessage(LabelFactory.fromRes(R.string.common_dialog_thank_you_text),
                    LabelFactory.fromRes(R.string.common_dialog_transfer_being_processed_message), DrawableResources2.confirmation, { modalAction() })
        } else {
            val currentTransfer = transferCreationUseCase.currentTransfer()
            val historyItem = getHistoryItem(currentTransfer, transfer)
            // The feedback variant needs both an instant transfer and the enabled feature flag;
            // its URL comes from a setting in the same configuration.
            if (currentTransfer.isInstant() && ConfigValues.isEnabled(ConfigAccessor.from(configuration), TransferFeature.ACTIVATE_USER_FEEDBACK)) {
                v().showSuccessWithFeedback(historyItem, modalAction, ConfigValues.getString(ConfigAccessor.from(configuration), TransferSetting.URL_USER_FEEDBACK))
            } else {
                v().showSuccess(historyItem, modalAction)
            }
        }
    }

    /**
     * Build the summary item shown once the transfer has been created.
     * @return a transfer history item
     */
    private fun getHistoryItem(transfer: TransferModel, transferResult: TransferModel): SummaryItem {
        // The branches are checked in order and the first match wins, so a transfer that was both
        // scheduled and instant would get a ScheduledDateItem, not an AmountItem.
        val historyItem = if (transfer.isImmediate()) {
            ImmediateItem()
        } else if (transfer.isScheduled()) {
            ScheduledDateItem(transfer.executionDateTime()?.toLocalDate())
        } else if (transfer.isRecurring()) {
            RecurringItem(transfer.executionDateTime()?.toLocalDate())
        } else if (transfer.hasReason()) {
            val reasonInfo = transfer.details()
            // Missing details, reason or label all give an empty reason string.
            val reason = reasonInfo?.reason()?.label() ?: ""
            ReasonItem(reason)
        } else if (transfer.requiresCheck(transferCreationUseCase.selection().account()?.isEligible()
                        ?: false)) {
            ToolbarConfig()
        } else if (transfer.requiresExecution(transferCreationUseCase.selection().account()?.isEligible()
                        ?: false)) {
            ExecutionItem()
        } else if (transfer.isInstant()){
            val amount = transfer.amount().formatted()
            // Fees come from the creation result, not from the current transfer, and are null when
            // the result has no details or fees.
            val fees = formatAmount(transferResult)
            AmountItem(amount, fees)
        } else {
            DefaultItem()
        }
        return historyItem
    }

    private fun formatAmount(transferModel: TransferModel) = transferModel.details()?.fees()?.amount()?.formatted()

    private fun handleLoadError(error: Throwable) {
        pending = true
        when (error) {
            is BAPIException -> {
                handleBapiError(error)
            }
            else -> {
                // A non-API error passes no exception to the dialog, so it falls into the
                // failure-title branch of showErrorDialog.
                onGenericError()
                showErrorDialog(null)
            }
        }
    }

    private fun handleBapiError(error: Throwable) {
        // The cast holds because handleLoadError, its only caller, has already matched
        // BAPIException.
        error as BAPIException
        // The dialog is shown before the subclass hook onBapiError runs.
        showErrorDialog(error)
        onBapiError(error)
    }

    private fun fillSummary(transfer: TransferModel) {
        v().bindTransfer(transfer)
        v().showEmitter(transfer.emitterAccount().name(),
                transfer.emitterAccount().number(),
                transfer.emitterAccount().holderName(),
                transfer.emitterAccount().bankName())
        v().showEmitterBalance(transfer.emitterAccount().balance(),
                transfer.emitterAccount().balanceDate(),
                transfer.emitterAccount().currencyCode())
        v().showRecipient(transfer.recipientAccount().name(),
                transfer.recipientAccount().number(),
                transfer.recipientAccount().holderName(),
                transfer.recipientAccount().bic(),
                transfer.recipientInfo(),
                transfer.recipientAccount().bankName())
        v().showRecipientBalance(transfer.recipientAccount().balance(),
                transfer.recipientAccount().balanceDate(),
                transfer.recipientAccount().currencyCode())
        v().showAmount(transfer.amount())
    }

    private fun showErrorDialog(error: BAPIException?) {
        val action: () -> Unit
        val resetTransfer: Boolean
        val errorCustomTitle: Int?
        when {
            // Blocking is tested first, so an error that is both blocking and functional is
            // treated as blocking: the mapped error is stored on the use case and the dialog
            // restarts the transfer with reset set.
            error != null && ErrorUtils.isBlocking(error) -> {
                transferCreationUseCase.setCreationError(ErrorMapping.from(error))
                action = { v().restartTransfer() }
                resetTransfer = true
                errorCustomTitle = null
            }
            error != null && ErrorUtils.isFunctional(error) -> {
                action = { v().showMessage() }
                resetTransfer = false
                errorCustomTitle = null
            }
            else -> {
                // Null or unclassified errors get the generic failure title.
                action = { v().showMessage() }
                resetTransfer = false
                errorCustomTitle = R.string.common_error_dialog_title_message_failure
            }
        }
        // With no exception the message is empty and only the custom title tells the user what
        // happened.
        v().showError(error?.message ?: "", errorCustomTitle, action, resetTransfer)
    }

    private fun onError(e: Throwable) {
        // Actions are re-enabled before the error is logged and handled, so the user can try again
        // once the dialog closes.
        v().setActionsEnabled(true)
        Timber.e(e)
        handleLoadError(e)
    }
}
