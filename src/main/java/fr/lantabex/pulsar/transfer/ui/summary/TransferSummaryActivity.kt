/*
 * Presents the transfer held by TransferCreationUseCase and executes it on request, asking for a
 * validation code when the bank demands one. The presenter reacts to two error codes by calling
 * askValidationCode, and onValidationCode stores the code in the use case before loading the
 * transfer again. The activity keeps the code field hidden until that request comes. Its validate
 * button sends either the code or a plain execution, depending on whether the field shows. Success
 * closes with RESULT_OK through openTransferList, and restartTransfer closes with RESULT_CANCELED.
 */
package fr.lantabex.pulsar.transfer.ui.summary

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.common.summary.BaseTransferSummaryPresenter
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import unnamed.FeatureModuleConfig
import unnamed.LabelFactory
import unnamed.R
import unnamed.Scheduler
import unnamed.SummaryItem
import unnamed.TransferCreationUseCase
import unnamed.TransferModel
import unnamed.TransferSummaryView

/** The summary screen, which also takes the validation code of a strong authentication. */
interface TransferSummaryScreen : TransferSummaryView<TransferSummaryScreen> {
    /**
     * Called by TransferSummaryPresenter.onBapiError when the bank asks for a code or rejects the
     * one given.
     */
    fun askValidationCode()
}

/**
 * The summary of the transfer being made (TransferCreationUseCase), executed at the customer's request;
 * when the bank asks a strong authentication, the transfer is sent again with the code the customer received.
 */
class TransferSummaryPresenter(
    scheduler: Scheduler,
    transferCreationUseCase: TransferCreationUseCase,
    configuration: AppConfig
) : BaseTransferSummaryPresenter<TransferSummaryScreen>(scheduler, transferCreationUseCase, configuration) {
    /**
     * These hooks add nothing here; the base presenter's calls to the view carry the display.
     */
    override fun onTransferLoaded(transfer: TransferModel) {}
    override fun onSuccess(transferResult: TransferModel) {}
    override fun onGenericError() {}
    override fun onBapiError(error: BAPIException) {
        // Both the first demand and a rejected code show the field again. Any other error code
        // gets no handling in this method.
        if (error.code == "STRONG_AUTHENTICATION_REQUIRED" || error.code == "VALIDATION_CODE_INVALID") v().askValidationCode()
    }
    override fun isConfirmationMode(): Boolean = false

    /** Sends the transfer again with the validation code. */
    fun onValidationCode(code: String) {
        // Stored before loadTransfer so the new request carries the code.
        transferCreationUseCase.validationCode = code
        loadTransfer()
    }
}

/**
 * The summary screen: the accounts and the amount, then the execution; its result is RESULT_OK once the
 * transfer is made, RESULT_CANCELED when the customer goes back or the transfer must be started again.
 */
class TransferSummaryActivity : BaseMvpActivity<TransferSummaryScreen, TransferSummaryPresenter>(), TransferSummaryScreen {

    /**
     * Injected by Koin and returned by getPresenter.
     */
    private val summaryPresenter: TransferSummaryPresenter by inject()
    private lateinit var emitter: TextView
    private lateinit var recipient: TextView
    private lateinit var amount: TextView
    private lateinit var status: TextView
    private lateinit var validate: MaterialButton
    private lateinit var code: EditText

    override fun getPresenter(): TransferSummaryPresenter = summaryPresenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen {
            title()
            emitter = text()
            recipient = text()
            amount = text(R.id.transferSummaryAmount)
            status = text(R.id.transferSummaryStatus)
            code = field(R.id.transferSummaryCode, R.string.transfer_summary_code, InputType.TYPE_CLASS_NUMBER)
            validate = button(R.id.transferSummaryValidate, R.string.transfer_validate) {
                // Disabled at once to block repeated taps; the presenter enables it again through
                // setActionsEnabled.
                validate.isEnabled = false
                // isShown is true only after askValidationCode has made the field's container
                // visible, so the first tap executes the transfer and later taps send the code.
                if (code.isShown) summaryPresenter.onValidationCode(code.text.toString()) else summaryPresenter.loadTransfer()
            }
        }
        (code.parent.parent as View).visibility = View.GONE
    }

    override fun dismissSummary() {}
    /**
     * The status line shows the waiting text and, in showError, the error message.
     */
    override fun showWaiting(messageRes: Int) = status.setText(messageRes)
    override fun setScreenTitle(titleRes: Int) = setTitle(titleRes)

    override fun openTransferList(ownerId: String, config: FeatureModuleConfig) {
        // The success path closes this screen with RESULT_OK and does not open a list itself.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSuccess(item: SummaryItem, action: () -> Unit) {
        // The message's callback runs the presenter's action.
        displayGenericMessage(item.title, item.subtitle, null, { action() }, null, null, null)
    }

    override fun showSuccessWithFeedback(item: SummaryItem, action: () -> Unit, feedbackUrl: String) {
        // The feedback URL is passed as a label, and both callbacks run the same action.
        displayGenericMessage(item.title, item.subtitle, null, { action() }, null, { action() }, LabelFactory.fromString(feedbackUrl))
    }

    override fun bindTransfer(transfer: TransferModel) {}
    override fun showEmitter(name: String, number: String, holderName: String, bankName: String) {
        // Three lines: the debit label, the account name and its number.
        emitter.text = listOf(getString(R.string.transfer_label_debit), name, number).joinToString("\n")
    }
    override fun showEmitterBalance(balance: Amount?, balanceDate: String?, currencyCode: String) {}
    override fun showRecipient(name: String, number: String, holderName: String, bic: String, recipientInfo: String, bankName: String) {
        // Same three-line layout as the emitter, with the credit label.
        recipient.text = listOf(getString(R.string.transfer_label_credit), name, number).joinToString("\n")
    }
    override fun showRecipientBalance(balance: Amount?, balanceDate: String?, currencyCode: String) {}
    override fun showAmount(amount: Amount) {
        this.amount.text = amount.formatted()
    }

    override fun restartTransfer() {
        // RESULT_CANCELED tells the caller to start the transfer again.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showMessage() {}

    override fun askValidationCode() {
        (code.parent.parent as View).visibility = View.VISIBLE
        // The field is emptied so a rejected code is not sent twice, and focus moves to it.
        code.setText("")
        code.requestFocus()
    }

    override fun showError(message: String, customTitle: Int?, action: () -> Unit, resetTransfer: Boolean) {
        // The message goes both to the status line and to a dialog. With no customTitle, the
        // dialog uses transfer_error_title, and dismissing it runs the action.
        status.text = message
        displayGenericMessage(LabelFactory.fromRes(customTitle ?: R.string.transfer_error_title), LabelFactory.fromString(message), null, { it.dismiss(); action() }, null, null, null)
    }

    override fun setActionsEnabled(enabled: Boolean) {
        // The only way the presenter enables or disables the validate button.
        validate.isEnabled = enabled
    }

    override fun onStop() {
        super.onStop()
        // The presenter is stopped only when the activity is finishing, so going to the background
        // leaves it running.
        if (isFinishing) summaryPresenter.onStop()
    }
}
