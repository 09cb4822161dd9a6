/*
 * Lists the accounts the presenter loads and filters them on the device by the search text.
 * showAccounts keeps the full list and redraws through filterAccounts with the current search. The
 * adapter reports a chosen account to the presenter, and goToNextStep opens the creation step in
 * the host activity.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.smartwithdrawal.databinding.SmartWithdrawalAccountsFragmentBinding
import fr.lantabex.pulsar.smartwithdrawal.ui.SmartWithdrawalActivity
import fr.lantabex.pulsar.transfer.ui.common.TextRowAdapter
import org.koin.android.ext.android.inject
import unnamed.Account
import unnamed.AccountSelectionContract
import unnamed.AccountSelectionView
import unnamed.R
import unnamed.viewBinding

/** The account a withdrawal code is taken on: the accounts the bank allows, searchable. */
class AccountSelectionFragment :
    PresenterFragment<AccountSelectionView, AccountSelectionContract>(R.layout.smart_withdrawal_accounts_fragment), AccountSelectionView {

    override val presenter: AccountSelectionContract by inject<AccountSelectionPresenter>()

    private val binding by viewBinding(SmartWithdrawalAccountsFragmentBinding::bind)

    /**
     * The full list from the last showAccounts; the adapter holds only the matching part.
     */
    private var accounts: List<Account> = emptyList()

    /**
     * An account's label joins name and number with a line break and drops a null one, so a null
     * name leaves only the number.
     */
    private val adapter = TextRowAdapter<Account>(emptyList(), { listOfNotNull(it.name, it.number).joinToString("\n") }) {
        presenter.onAccountSelected(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            smartWithdrawalAccounts.layoutManager = LinearLayoutManager(requireContext())
            smartWithdrawalAccounts.adapter = adapter
            smartWithdrawalSearch.doAfterTextChanged { presenter.onSearchChanged(it?.toString()) }
        }
        presenter.loadAccounts()
    }

    override fun goToNextStep() = (requireActivity() as SmartWithdrawalActivity).openCreation()

    /**
     * Matches case-insensitively on name or number; an empty search keeps every account, since any
     * string contains "".
     */
    override fun filterAccounts(search: String) =
        adapter.setItems(accounts.filter { account -> listOfNotNull(account.name, account.number).any { it.contains(search, ignoreCase = true) } })

    override fun setLoadState(state: AccountLoadState) {
        // Any other state hides both.
        binding.smartWithdrawalAccountsLoader.isVisible = state == AccountLoadState.Loading
        binding.smartWithdrawalAccountsError.isVisible = state == AccountLoadState.Error
    }

    override fun showAccounts(accounts: List<Account>) {
        this.accounts = accounts
        // Reapplies the typed search so a list arriving after typing is already filtered.
        filterAccounts(binding.smartWithdrawalSearch.text.toString())
    }
}
