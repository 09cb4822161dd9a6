/*
 * Shows the accounts that instant payments may debit, ticking the one in use, and passes a tap on
 * a row to the presenter, which then drives the screen through the view methods below. One message
 * line is shared by three outcomes: a successful update, a failed update and the case where no
 * account is eligible. The loader is shown while an update runs and hidden when its result
 * arrives.
 */
package fr.lantabex.pulsar.transfer.ui.instantpaymentconfiguration

import android.os.Bundle
import android.view.View
import android.widget.TextView
import fr.lantabex.pulsar.transfer.ui.common.BaseMvpActivity
import fr.lantabex.pulsar.transfer.ui.common.TextRowAdapter
import fr.lantabex.pulsar.transfer.ui.common.buildScreen
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView
import org.koin.android.ext.android.inject
import unnamed.DebtorUiModel
import unnamed.InstantPaymentConfigurationContract
import unnamed.InstantPaymentConfigurationView
import unnamed.R

/** The account that instant payments debit: the eligible accounts, the one in use ticked. */
class TransferInstantPaymentConfigurationActivity :
    BaseMvpActivity<InstantPaymentConfigurationView, InstantPaymentConfigurationContract>(), InstantPaymentConfigurationView {

    /**
     * Injected by Koin. getPresenter hands this same instance to the base activity.
     */
    private val presenter: InstantPaymentConfigurationPresenter by inject()
    private lateinit var loader: TransferLoaderView
    private lateinit var message: TextView
    /**
     * Each row is built from the label and the IBAN on two lines, prefixed with "✓ " when
     * isSelected; a debtor labelled "Main" that is in use reads "✓ Main" above its IBAN. A tap on
     * a row goes straight to presenter.onDebtorSelected.
     */
    private val adapter = TextRowAdapter<DebtorUiModel>(emptyList(), { (if (it.isSelected) "✓ " else "") + it.label + "\n" + it.iban }) {
        presenter.onDebtorSelected(it)
    }

    override fun getPresenter(): InstantPaymentConfigurationContract = presenter

    override fun initView(savedInstanceState: Bundle?) {
        buildScreen(scrollable = false) {
            title(textRes = R.string.transfer_choose_debit_account)
            message = text(R.id.transferInstantMessage)
            loader = loader(R.id.transferInstantLoader)
            list(R.id.transferInstantList).adapter = adapter
        }
    }

    override fun showUpdateLoading() = showLoading()
    override fun showDebtorUpdateSuccess() {
        // The loader is hidden before the message is set, and the same happens on the error path.
        hideLoading()
        message.setText(R.string.payee_success_title)
    }
    override fun showDebtorUpdateError(debtor: DebtorUiModel) {
        hideLoading()
        message.setText(R.string.transfer_error_title)
    }
    override fun showLoading() { loader.visibility = View.VISIBLE }
    override fun hideLoading() { loader.visibility = View.GONE }
    override fun showDebtors(debtors: List<DebtorUiModel>) = adapter.setItems(debtors)
    override fun showNoDebtors() {
        // The list is emptied so that rows from an earlier load do not stay beside the "not
        // eligible" message.
        adapter.setItems(emptyList())
        message.setText(R.string.transfer_error_not_eligible)
    }
}
