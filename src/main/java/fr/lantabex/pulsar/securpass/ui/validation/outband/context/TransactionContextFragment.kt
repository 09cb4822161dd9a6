/*
 * Shows the details of one transaction and lets the user accept or refuse it. The transaction
 * comes in through the fragment arguments set by newInstance. Display content comes from the
 * presenter through renderUi once onViewReady is called. Accepting passes the stored transaction
 * to the presenter. Refusing goes to the host activity's back handling.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.context

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.EntryAdapter
import unnamed.LayoutIds
import unnamed.SecurPassContextOutbandOperationFragmentBinding
import unnamed.StringResources
import unnamed.TransactionContextPresenter
import unnamed.TransactionContextView
import unnamed.TransactionDetailItem
import unnamed.TransactionDetailRow
import unnamed.TransactionUiData
import unnamed.ValidationTransaction
import unnamed.safeClickListener
import unnamed.viewBinding

internal class TransactionContextFragment :
    PresenterFragment<TransactionContextView, TransactionContextPresenter>(LayoutIds.securPassContextOutbandOperationFragment),
    TransactionContextView {

    override val presenter: TransactionContextPresenter by inject()

    /**
     * Created with the fragment, so it outlives view recreation and is reattached in each
     * onViewCreated.
     */
    private val detailsAdapter: EntryAdapter<TransactionDetailRow> = EntryAdapter()

    private val binding: SecurPassContextOutbandOperationFragmentBinding by
        viewBinding(SecurPassContextOutbandOperationFragmentBinding::bind)

    override fun renderUi(uiData: TransactionUiData) {
        binding.title.text = uiData.description.resolve(requireContext())
        // The box is only ever made visible here, never hidden, so it keeps its layout default or
        // an earlier visible state when the flag is false.
        if (uiData.showFraudInfoBox) {
            binding.fraudInfoBox.isVisible = true
            binding.fraudInfoBox.title = getString(StringResources.fraudInfoTitle)
            binding.fraudInfoBox.setText(getString(StringResources.fraudInfoText))
        }
        // Each pair's first and second resource are resolved against the current context into a
        // row, e.g. a label and an amount, then wrapped as a list item.
        detailsAdapter.setItems(
            uiData.details.map {
                TransactionDetailRow(
                    it.first.resolve(requireContext()),
                    it.second.resolve(requireContext()),
                )
            }.map(::TransactionDetailItem)
        )
        binding.transactionDetails.isVisible = true
    }

    fun refuseTransaction() {
        // When hosted by ConfirmOperationOutbandActivity, this opens its leave confirmation dialog
        // rather than closing directly.
        requireActivity().onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            transactionDetails.layoutManager = LinearLayoutManager(activity)
            transactionDetails.adapter = detailsAdapter

            validateTransactionButton.apply {
                safeClickListener {
                    presenter.validateTransaction(readTransaction())
                }
            }
            refuseTransactionButton.apply {
                safeClickListener {
                    refuseTransaction()
                }
            }
        }
        // Called last, after the list has its layout manager and adapter, so a renderUi call from
        // the presenter finds the list ready to fill.
        presenter.onViewReady()
    }

    private fun readTransaction(): ValidationTransaction {
        // Throws IllegalStateException if the fragment was built without newInstance, because the
        // arguments then hold no transaction.
        return checkNotNull(arguments?.getParcelable<ValidationTransaction>(KEY_TRANSACTION)) {
            "transaction cannot be null"
        }
    }

    companion object {

        private const val KEY_TRANSACTION = "SECURPASS_TRANSACTION"

        fun newInstance(securPassTransaction: ValidationTransaction): TransactionContextFragment =
            TransactionContextFragment().apply {
                arguments = bundleOf(KEY_TRANSACTION to securPassTransaction)
            }
    }
}
