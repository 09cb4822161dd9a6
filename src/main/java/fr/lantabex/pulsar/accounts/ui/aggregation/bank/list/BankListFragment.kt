/*
 * Shows the bank catalogue, lets the user search it, and opens the chosen bank's login. The
 * presenter fills the list on start and whenever the search is blank. A non-blank query goes to
 * the BankSearchContract instead, and both paths end in showBanks or showError. Tapping a row
 * resolves the bank's connection id through the same contract and hands it to the hosting
 * AggregationActivity. Pending subscriptions sit in one CompositeDisposable, which a new search or
 * the view's destruction clears.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import fr.lantabex.pulsar.accounts.ui.aggregation.AggregationActivity
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.AggregationBankListFragmentBinding
import unnamed.BankListActions
import unnamed.BankListContract
import unnamed.BankListItem
import unnamed.BankListView
import unnamed.BankSearchContract
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.LabelFactory
import unnamed.R
import unnamed.TextModelItem
import unnamed.ViewHolder
import unnamed.viewBinding

/** The banks whose accounts can be linked, with their search; tapping one opens its log-in. */
class BankListFragment : PresenterFragment<BankListView, BankListContract>(R.layout.aggregation_bank_list_fragment), BankListView {

    override val presenter: BankListContract by inject()

    private val bankSearch: BankSearchContract by inject()

    private val binding: AggregationBankListFragmentBinding by viewBinding(AggregationBankListFragmentBinding::bind)

    private val adapter = EntryAdapter<Any>()

    /**
     * Shared by searches and connection lookups; clear, rather than dispose, keeps it usable if
     * the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bankList.adapter = adapter
        binding.bankSearch.doAfterTextChanged { onSearch(it.toString()) }
        (presenter as BankListActions).loadBanks()
    }

    private fun onSearch(query: String) {
        // Cancels the previous search, so a slower earlier result cannot overwrite the latest one;
        // it also drops any connection lookup still running.
        disposables.clear()
        // A blank query, such as only spaces, reloads the full list from the presenter instead of
        // searching.
        if (query.isBlank()) (presenter as BankListActions).loadBanks()
        else disposables.add(bankSearch.search(query).subscribe(::showBanks) { showError() })
    }

    override fun showLoader() {
        binding.bankListLoader.isVisible = true
        binding.bankListError.isVisible = false
    }

    override fun showBanks(banks: List<BankListItem>) {
        binding.bankListLoader.isVisible = false
        binding.bankListError.isVisible = false
        // A header without its own title falls back to the default header string; each bank
        // becomes a tappable row.
        adapter.setItems(banks.map { item ->
            when (item) {
                is BankListItem.Header -> TextModelItem(item.title ?: LabelFactory.fromRes(R.string.aggregation_bank_list_header))
                is BankListItem.BankItem -> BankRowItem(item, ::openBank)
            }
        })
    }

    override fun showError() {
        binding.bankListLoader.isVisible = false
        binding.bankListError.isVisible = true
    }

    override fun goBack() {
        requireActivity().finish()
    }

    private fun openBank(bank: BankListItem.BankItem) {
        // The host must be an AggregationActivity, or the cast throws; the bank name is resolved
        // to a plain string before it is passed on.
        disposables.add(bankSearch.connectionId(bank.code).subscribe({ connectionId ->
            (requireActivity() as AggregationActivity).openBank(connectionId, bank.name.resolve(requireContext()), bank.logo)
        }) { showError() })
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so no callback touches the binding after it is gone.
        disposables.clear()
        super.onDestroyView()
    }

    /** A bank of the list: its logo and name. */
    private class BankRowItem(bank: BankListItem.BankItem, private val onClick: (BankListItem.BankItem) -> Unit) :
        BaseItem<BankListItem.BankItem>(bank, R.layout.accounts_text_item) {
        override fun bind(holder: ViewHolder) {
            (holder.itemView as TextView).apply {
                text = model.name.resolve(context)
                // The logo is placed on the start side, so it follows the layout direction.
                setCompoundDrawablesRelativeWithIntrinsicBounds(model.logo, 0, 0, 0)
                setOnClickListener { onClick(model) }
            }
        }
    }
}
