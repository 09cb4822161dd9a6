package unnamed

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.time.LocalDate

/** What the success of a transfer's creation says: a title and a text. */
interface SummaryItem {
    val title: TextResource
    val subtitle: TextResource
}

/** A success that also offers an action (its label). */
interface ToolbarContent : SummaryItem {
    val action: TextResource
}

/** An immediate transfer, executed. */
class ImmediateItem : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_immediate_title)
    override val subtitle: TextResource = LabelFactory.fromRes(R.string.transfer_summary_immediate_text)
}

/** A delayed transfer, planned for its date. */
class ScheduledDateItem(date: LocalDate?) : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_scheduled_title)
    override val subtitle: TextResource = LabelFactory.fromRes(R.string.transfer_summary_scheduled_text, DateFormatter.format(date))
}

/** A standing transfer, planned from its first date. */
class RecurringItem(date: LocalDate?) : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_recurring_title)
    override val subtitle: TextResource = LabelFactory.fromRes(R.string.transfer_summary_recurring_text, DateFormatter.format(date))
}

/** A transfer the bank refused, and why. */
class ReasonItem(reason: String) : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_reason_title)
    override val subtitle: TextResource = LabelFactory.fromString(reason)
}

/** A transfer accepted, executed later by the bank. */
class ExecutionItem : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_execution_title)
    override val subtitle: TextResource = LabelFactory.fromRes(R.string.transfer_summary_execution_text)
}

/** An instant transfer, executed: its amount and fees. */
class AmountItem(amount: String, fees: String?) : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_instant_title, amount)
    override val subtitle: TextResource =
        if (fees == null) LabelFactory.fromRes(R.string.transfer_summary_instant_text) else LabelFactory.fromRes(R.string.transfer_summary_instant_fees, fees)
}

/** Any other transfer, sent. */
class DefaultItem : SummaryItem {
    override val title: TextResource = LabelFactory.fromRes(R.string.transfer_summary_default_title)
    override val subtitle: TextResource = LabelFactory.fromRes(R.string.transfer_summary_default_text)
}

/** The summary of a transfer and its execution. */
interface TransferSummaryContract<V> : PresenterBase<V> {
    /** The screen goes away: the summary is dismissed unless the transfer is being created. */
    fun onStop()

    /** Creates the transfer at the bank. */
    fun loadTransfer()
}

/** The transfer summary screen; T is the kind of screen (its own view). */
interface TransferSummaryView<T> {
    fun dismissSummary()
    fun showWaiting(messageRes: Int)
    fun setScreenTitle(titleRes: Int)
    fun openTransferList(ownerId: String, config: FeatureModuleConfig)
    fun displayGenericMessage(
        title: TextResource?,
        message: TextResource?,
        drawableId: Int?,
        positiveListener: ((GenericErrorDialog) -> Unit)?,
        positiveButtonLabel: TextResource? = null,
        negativeListener: ((GenericErrorDialog) -> Unit)? = null,
        negativeButtonLabel: TextResource? = null
    )
    fun showSuccess(item: SummaryItem, action: () -> Unit)
    fun showSuccessWithFeedback(item: SummaryItem, action: () -> Unit, feedbackUrl: String)
    fun bindTransfer(transfer: TransferModel)
    fun showEmitter(name: String, number: String, holderName: String, bankName: String)
    fun showEmitterBalance(balance: Amount?, balanceDate: String?, currencyCode: String)
    fun showRecipient(name: String, number: String, holderName: String, bic: String, recipientInfo: String, bankName: String)
    fun showRecipientBalance(balance: Amount?, balanceDate: String?, currencyCode: String)
    fun showAmount(amount: Amount)
    fun restartTransfer()
    fun showMessage()
    fun showError(message: String, customTitle: Int?, action: () -> Unit, resetTransfer: Boolean)
    fun setActionsEnabled(enabled: Boolean)
}
