/*
 * Lists the accounts the transfer can debit, loaded by the use case's loadDebtors, and passes the
 * tapped one to selectDebitAccount.
 */
package fr.lantabex.pulsar.transfer.ui.accountdebitlist

import fr.lantabex.pulsar.transfer.ui.common.AccountChoiceActivity
import unnamed.AccountModel
import unnamed.R

/** The choice of the account the transfer debits. */
class TransferAccountDebitListActivity : AccountChoiceActivity() {
    override val titleRes: Int = R.string.transfer_choose_debit_account
    override fun loadAccounts() = useCase.loadDebtors()
    override fun onAccountChosen(account: AccountModel) = useCase.selectDebitAccount(account)
}
