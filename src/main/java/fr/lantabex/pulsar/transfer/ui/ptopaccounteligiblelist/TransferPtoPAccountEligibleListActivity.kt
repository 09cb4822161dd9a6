package fr.lantabex.pulsar.transfer.ui.ptopaccounteligiblelist

import fr.lantabex.pulsar.transfer.ui.common.AccountChoiceActivity
import unnamed.AccountModel
import unnamed.R

/** The choice of the account that transfers to a phone number debit, among the eligible ones. */
class TransferPtoPAccountEligibleListActivity : AccountChoiceActivity() {
    override val titleRes: Int = R.string.transfer_ptop_label_for_debit_account
    override fun loadAccounts() = useCase.loadDebtors().map { accounts -> accounts.filter { it.isEligible } }
    override fun onAccountChosen(account: AccountModel) = useCase.selectDebitAccount(account)
}
