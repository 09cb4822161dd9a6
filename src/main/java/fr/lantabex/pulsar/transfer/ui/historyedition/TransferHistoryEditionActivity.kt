/*
 * Edits a planned transfer's amount, execution date and end date. The presenter fills the fields
 * through the show and display methods, and the user's typing goes back to it through text
 * listeners. The filling flag keeps the presenter's own writes from coming back to it as user
 * edits. Which date fields stay editable depends on the kind of transfer, and the validate button
 * follows the edition state. Once the update is done, the screen returns RESULT_OK and closes, so
 * the detail screen reloads.
 */
package fr.lantabex.pulsar.transfer.ui.historyedition

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import org.koin.android.ext.android.inject
import unnamed.DateFormatter
import unnamed.EditionState
import unnamed.R
import unnamed.TransferHistoryEditionContract
import unnamed.TransferHistoryEditionView
import unnamed.TransferModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The change of a planned transfer (the one TransferEditionUseCase holds): amount, execution date, end date. */
class TransferHistoryEditionActivity : BaseMvpActivity<TransferHistoryEditionView, TransferHistoryEditionContract>(), TransferHistoryEditionView {

    private val presenter: TransferHistoryEditionPresenter by inject()
    private lateinit var amount: EditText
    private lateinit var executionDate: EditText
    private lateinit var dueDate: EditText
    private lateinit var message: TextView
    private lateinit var validate: MaterialButton
    /**
     * True only while fill writes a field, so the listeners ignore text the presenter set.
     */
    private var filling = false

    override fun getPresenter(): TransferHistoryEditionContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen {
            title(textRes = R.string.transfer_edit)
            amount = field(R.id.transferEditionAmount, R.string.transfer_error_amount, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            executionDate = field(R.id.transferEditionExecutionDate, R.string.transfer_start_date, InputType.TYPE_CLASS_DATETIME)
            dueDate = field(R.id.transferEditionDueDate, R.string.transfer_end_date, InputType.TYPE_CLASS_DATETIME)
            message = text(R.id.transferEditionMessage)
            validate = button(R.id.transferEditionValidate, R.string.transfer_validate) { presenter.onValidateClicked() }
        }
        // Amount text goes on as typed, even when partial or empty.
        amount.doAfterTextChanged { if (!filling) presenter.onAmountChanged(it.toString()) }
        // Dates go on only once parse succeeds, so partial typing such as 02/05 sends nothing.
        // 02/05/2024 sends 2 May 2024 at 00:00, and a one-digit day such as 2/05/2024 fails the dd
        // pattern.
        executionDate.doAfterTextChanged { if (!filling) parse(it.toString())?.let(presenter::onExecutionDateChanged) }
        dueDate.doAfterTextChanged { if (!filling) parse(it.toString())?.let(presenter::onDueDateChanged) }
    }

    /** A date typed as 02/05/2024, null until it is whole. */
    private fun parse(text: String): LocalDateTime? =
        runCatching { LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy")).atStartOfDay() }.getOrNull()

    private fun fill(field: EditText, text: String) {
        // The listener runs inside setText, so the flag must be set before it and cleared after.
        filling = true
        field.setText(text)
        filling = false
    }

    override fun showAmountWithoutCurrency(amount: String) = fill(this.amount, amount)
    override fun displayExecutionDate(date: LocalDateTime?) = fill(executionDate, DateFormatter.format(date))
    override fun displayDueDate(date: LocalDateTime?) = fill(dueDate, DateFormatter.format(date))
    override fun showExecutionDateText(date: String) = fill(executionDate, date)
    override fun showDueDateText(date: String) = fill(dueDate, date)
    override fun showTransferIdentifier(transferUnitId: String) { message.text = transferUnitId }
    /**
     * Runs update later on the main thread, after the work in progress.
     */
    override fun postViewUpdate(update: () -> Unit) { window.decorView.post(update) }
    override fun refreshAfterUpdate() {
        // RESULT_OK makes the detail screen pass it on and reload.
        setResult(RESULT_OK)
        finish()
    }
    override fun showEditionState(state: EditionState) { validate.isEnabled = state.canValidate }
    /**
     * A null message falls back to the amount error string.
     */
    override fun showAmountError(message: String?) { amount.error = message ?: getString(R.string.transfer_error_amount) }
    /**
     * Date errors go on the execution date field, with the start date error string when none is
     * given.
     */
    override fun showDateError(message: String?) { executionDate.error = message ?: getString(R.string.transfer_error_start_date) }
    override fun showErrorMessage(message: String?) { this.message.text = message }
    override fun showAmountErrorState() { amount.error = getString(R.string.transfer_error_amount) }
    override fun showDateErrorState() { executionDate.error = getString(R.string.transfer_error_start_date) }
    override fun displayTransfer(transfer: TransferModel) {
        // The due date is editable only for permanent transfers. displayInstantTransfer and
        // displayScheduledTransfer also set these flags, so whichever runs last decides.
        dueDate.isEnabled = transfer.isPermanent
        presenter.displayAmountWithoutCurrency()
        presenter.showExecutionDate()
        presenter.showDueDate()
    }
    /**
     * For an instant transfer, neither date can be changed.
     */
    override fun displayInstantTransfer(transfer: TransferModel) { executionDate.isEnabled = false; dueDate.isEnabled = false }
    override fun displayScheduledTransfer(transfer: TransferModel) { dueDate.isEnabled = false }
}
