package fr.lantabex.pulsar.transfer.ui.accountcreditlist

import fr.lantabex.pulsar.transfer.ui.common.AccountChoiceActivity
import unnamed.AccountModel
import unnamed.R

/** The choice of the account or payee the transfer credits. */
class TransferAccountCreditListActivity : AccountChoiceActivity() {
    override val titleRes: Int = R.string.transfer_choose_credit_account
    override fun loadAccounts() = useCase.loadCreditors()
    override fun onAccountChosen(account: AccountModel) = useCase.selectCreditAccount(account)
}
