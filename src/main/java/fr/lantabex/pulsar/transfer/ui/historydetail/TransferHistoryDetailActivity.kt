/*
 * Shows one history transfer and lets the user change or delete it through the presenter. The
 * presenter loads the transfer from the id in the intent and pushes its parts through the show
 * methods. Text parts are kept in texts by key and shown as the lines of one text view, so each
 * push replaces only its own line. After a change or a deletion the screen sets RESULT_OK so the
 * history reloads, and after a change it also reloads this transfer.
 */
package fr.lantabex.pulsar.transfer.ui.historydetail

import android.os.Bundle
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import org.koin.android.ext.android.inject
import unnamed.CodeLabel
import unnamed.DateFormatter
import unnamed.LabelFactory
import unnamed.R
import unnamed.TransferDetailContract
import unnamed.TransferDetailView
import unnamed.TransferModel
import unnamed.TransferNavigator
import java.time.LocalDate

/** The detail of a transfer of the history (extra TRANSFER_ID_INTENT): its change and deletion. */
class TransferHistoryDetailActivity : BaseMvpActivity<TransferDetailView, TransferDetailContract>(), TransferDetailView {

    private val presenter: TransferDetailPresenter by inject()
    private lateinit var lines: TextView
    private lateinit var label: TextView
    private lateinit var edit: MaterialButton
    private lateinit var delete: MaterialButton
    /**
     * The map keeps insertion order, and a key keeps its first position when its value is
     * replaced, so the lines stay in a stable order.
     */
    private val texts = linkedMapOf<String, String>()

    override fun getPresenter(): TransferDetailContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen {
            label = text(R.id.transferDetailLabel)
            lines = text(R.id.transferDetailLines)
            edit = button(R.id.transferDetailEdit, R.string.transfer_edit) { presenter.onEditClicked() }
            delete = button(R.id.transferDetailDelete, R.string.transfer_delete) { presenter.onDeleteClicked() }
        }
        presenter.loadTransfer(intent.getStringExtra("TRANSFER_ID_INTENT"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the edition is passed on to the history, and the transfer is loaded again
        // from the same extra to show the change.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            presenter.loadTransfer(intent.getStringExtra("TRANSFER_ID_INTENT"))
        }
    }

    private fun put(key: String, value: String) {
        texts[key] = value
        // Rebuilds the whole text on each put. For example, amount, then account, then a new
        // amount gives two lines with the new amount first.
        lines.text = texts.values.joinToString("\n")
    }

    override fun openEdition(transferUnitId: String) = TransferNavigator.INSTANCE.openHistoryEdition(this)
    override fun closeScreen() = finish()
    /**
     * Disabled so a second tap cannot start another deletion; hideLoading enables it again.
     */
    override fun showDeleting(transferUnitId: String) { delete.isEnabled = false }
    override fun showDeleteSuccess(onContinue: () -> Unit) {
        // The dialog button dismisses the dialog, then runs onContinue.
        displayGenericMessage(LabelFactory.fromRes(R.string.transfer_deleted), null, null, { it.dismiss(); onContinue() }, null, null, null)
    }
    override fun returnToList() {
        // RESULT_OK makes the history reload its lists.
        setResult(RESULT_OK)
        finish()
    }
    override fun hideLoading() { delete.isEnabled = true }
    override fun showBapiError(title: String, message: String?) {
        // A null message shows as an empty body.
        displayGenericMessage(LabelFactory.fromString(title), LabelFactory.fromString(message ?: ""), null, { it.dismiss() }, null, null, null)
    }
    override fun showTransfer(transfer: TransferModel) {
        // Both buttons follow isDeletable and are shown or hidden together.
        edit.visibility = if (presenter.isDeletable()) android.view.View.VISIBLE else android.view.View.GONE
        delete.visibility = if (presenter.isDeletable()) android.view.View.VISIBLE else android.view.View.GONE
    }
    override fun showLabel(label: String) { this.label.text = label }
    /**
     * Empties the text, but the view keeps its place.
     */
    override fun hideLabel() { label.text = "" }
    /**
     * Joins the name and the iban with a space and drops empty ones, so a missing name leaves the
     * iban alone. isNamed and isStanding are not used here.
     */
    override fun showRecipient(name: String, iban: String, isNamed: Boolean, isStanding: Boolean) = put("recipient", listOf(name, iban).filter(String::isNotEmpty).joinToString(" "))
    override fun showTitle(titleRes: Int) = setTitle(titleRes)
    override fun showAmount(amount: String) = put("amount", amount)
    override fun showAccount(account: String) = put("account", account)
    /**
     * Shows the title string, a space, then the status label.
     */
    override fun showStatus(titleRes: Int, status: CodeLabel) = put("status", getString(titleRes) + " " + status.label)
    /**
     * showDate and showExecutionDate share the date key, so whichever runs last is the one shown.
     */
    override fun showDate(titleRes: Int, date: LocalDate?) = put("date", getString(titleRes) + " " + DateFormatter.format(date))
    override fun showExecutionDate(date: LocalDate?, time: String) = put("date", DateFormatter.format(date) + " " + time)
}
