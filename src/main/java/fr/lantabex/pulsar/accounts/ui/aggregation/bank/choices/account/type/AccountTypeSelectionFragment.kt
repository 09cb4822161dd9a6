/*
 * Shows a list of account-type entries and a continue button, and passes every user action to an
 * injected presenter. The presenter drives the screen back through the view methods: it supplies
 * the list, turns the button on or off, and shows or hides the warning. Views are wired before the
 * presenter is told the view is ready.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.account.type

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.AccountTypeModel
import unnamed.AccountTypeSelectionPresenter
import unnamed.AccountTypeSelectionView
import unnamed.AggregationAccountTypeSelectionFragmentBinding
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.R
import unnamed.TextModelItem
import unnamed.viewBinding

class AccountTypeSelectionFragment :
    PresenterFragment<AccountTypeSelectionView, AccountTypeSelectionPresenter>(R.layout.aggregation_account_type_selection_fragment),
    AccountTypeSelectionView {

    override val presenter: AccountTypeSelectionPresenter by inject()

    private val binding: AggregationAccountTypeSelectionFragmentBinding by viewBinding(
        AggregationAccountTypeSelectionFragmentBinding::bind
    )

    /**
     * Created once per fragment instance and attached to the list each time the view is created.
     */
    private val adapter = EntryAdapter<Any>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            rvAccounts.adapter = adapter
            btnContinue.setOnClickListener(::onContinueClicked)
        }
        // Called last, so that anything the presenter pushes in response finds the adapter and
        // button already wired.
        presenter.onViewReady()
    }

    override fun showAccounts(accounts: List<AccountTypeModel>) {
        // Replaces the whole list with the newly mapped items on each call.
        adapter.updateItems(accounts.map { it.toItem() })
    }

    /**
     * Account models become rows that report family-type changes to the presenter;
     * getAccountFamilyTypes is called once for each such row. Text models become plain text rows.
     */
    private fun AccountTypeModel.toItem(): BaseItem<*> {
        return when (this) {
            is AccountTypeModel.Account -> AccountTypeItem(
                this,
                presenter::onAccountFamilyTypeChanged,
                requireActivity(),
                presenter.getAccountFamilyTypes()
            )
            is AccountTypeModel.Text -> TextModelItem(text)
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.btnContinue.isEnabled = enabled
    }

    override fun setWarningVisible(visible: Boolean) {
        binding.warningMessage.isVisible = visible
    }

    private fun onContinueClicked(view: View) {
        presenter.onContinueClicked()
    }
}
