package fr.lantabex.pulsar.documentsblue.ui.ribiban

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import unnamed.TextResource

/** The RIB/IBAN search: the accounts found for the criteria. */
interface RibIbanView {
    fun showLoading()
    fun showResults(items: List<AccountItem>, searchEnabled: Boolean)
    fun showError(message: TextResource?)
    fun showText(text: String?)
}

/** An account and its IBAN. */
data class AccountItem(val amount: Amount?, val iban: String?, val label: String?)
