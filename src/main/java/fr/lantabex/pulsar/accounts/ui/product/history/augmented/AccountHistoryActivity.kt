/*
 * Shows one account's or one card's transaction history under its label, by placing a history
 * fragment built from the intent's extras into its container.
 */
package fr.lantabex.pulsar.accounts.ui.product.history.augmented

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.stringExtra
import unnamed.R
import unnamed.TransactionsHistoryInput

/** The transaction history of an account (or of a card), under its label. */
class AccountHistoryActivity : BaseActivity2<Unit, Unit>() {

    override val presenter: Unit = Unit

    override val contentLayoutRes: Int = R.layout.account_history_activity

    private val accountId: String by stringExtra(EXTRA_ACCOUNT_ID, "")
    private val label: String by stringExtra(EXTRA_LABEL, "")
    /**
     * Each extra reads as an empty string when absent, and a non-empty card id makes the history a
     * card's rather than the account's.
     */
    private val cardId: String by stringExtra(EXTRA_CARD_ID, "")

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(label)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and replacing it would build a new one.
        if (savedInstanceState == null) {
            val input = if (cardId.isEmpty()) TransactionsHistoryInput.ByAccount(accountId) else TransactionsHistoryInput.ByCard(cardId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.historyContainer, TransactionHistoryFragment.newInstance(input, label, true))
                .commitNow()
        }
    }

    companion object {
        const val EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID"
        const val EXTRA_LABEL = "EXTRA_LABEL"
        const val EXTRA_CARD_ID = "EXTRA_CARD_ID"
    }
}
