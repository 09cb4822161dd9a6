package fr.lantabex.pulsar.accounts.navigation

import android.app.Activity
import android.content.Intent
import fr.lantabex.pulsar.accounts.ui.incur.IncurActivity
import fr.lantabex.pulsar.accounts.ui.product.cardincur.CardIncurActivity
import fr.lantabex.pulsar.accounts.ui.product.globaloperation.GlobalOperationActivity
import fr.lantabex.pulsar.accounts.ui.product.history.augmented.AccountHistoryActivity
import fr.lantabex.pulsar.accounts.ui.ribiban.RibIbanActivity
import fr.lantabex.pulsar.accounts.ui.search.SearchActivity
import fr.lantabex.pulsar.accounts.ui.transaction.carousel.HistoryCarouselActivity
import fr.lantabex.pulsar.accounts.ui.transaction.wronglabel.WrongLabelActivity
import org.koin.core.context.GlobalContext
import unnamed.AppConfig
import unnamed.CardIncurInput
import unnamed.GlobalOperationInput
import unnamed.LabelInput
import unnamed.R
import unnamed.TransactionSource
import unnamed.TransactionsExportInput
import unnamed.openWebView

/** Opens the screens of the accounts feature. */
object Navigator {

    /** Opens a web page of the bank in the in-app web view. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String, title: String?) {
        activity.openWebView(GlobalContext.get().get<AppConfig>(), url, title.orEmpty())
    }

    /** Opens the history of the account's transactions. */
    @JvmStatic
    fun openAccountHistory(activity: Activity, accountId: String, label: String) {
        activity.startActivity(
            Intent(activity, AccountHistoryActivity::class.java)
                .putExtra(AccountHistoryActivity.EXTRA_ACCOUNT_ID, accountId)
                .putExtra(AccountHistoryActivity.EXTRA_LABEL, label)
        )
    }

    /** Opens the history of the card's transactions, under the card's name. */
    @JvmStatic
    fun openCardHistory(activity: Activity, cardId: String, label: String) {
        activity.startActivity(
            Intent(activity, AccountHistoryActivity::class.java)
                .putExtra(AccountHistoryActivity.EXTRA_CARD_ID, cardId)
                .putExtra(AccountHistoryActivity.EXTRA_LABEL, label)
        )
    }

    /** Opens the outstanding of the account's deferred-debit cards, by month. */
    @JvmStatic
    fun openIncur(activity: Activity, accountId: String) {
        activity.startActivity(Intent(activity, IncurActivity::class.java).putExtra(IncurActivity.EXTRA_ACCOUNT_ID, accountId))
    }

    /** Opens a card's outstanding and transactions for a period. */
    @JvmStatic
    fun openCardIncur(activity: Activity, input: CardIncurInput) {
        activity.startActivity(Intent(activity, CardIncurActivity::class.java).putExtra(CardIncurActivity.EXTRA_INPUT, input))
    }

    /** Opens a card's global operation with its actions. */
    @JvmStatic
    fun openGlobalOperation(activity: Activity, input: GlobalOperationInput) {
        activity.startActivity(Intent(activity, GlobalOperationActivity::class.java).putExtra(GlobalOperationActivity.EXTRA_INPUT, input))
    }

    /** Opens the search of the account's transactions. */
    @JvmStatic
    fun openTransactionsExport(activity: Activity, input: TransactionsExportInput) {
        activity.startActivity(
            Intent(activity, SearchActivity::class.java).putExtra(SearchActivity.EXTRA_ACCOUNT_ID, input.accountId)
        )
    }

    /**
     * Opens the carousel of transactions on the one of [transactionId], among the [count] already
     * shown of [total], paged from [source].
     */
    @JvmStatic
    fun openTransactionDetails(activity: Activity, transactionId: Int, count: Int, total: Int, source: TransactionSource) {
        activity.startActivity(
            Intent(activity, HistoryCarouselActivity::class.java)
                .putExtra("EXTRA_TRANSACTION_ID", transactionId)
                .putExtra("EXTRA_TRANSACTION_TOTAL_COUNT", total)
                .putExtra("EXTRA_TRANSACTION_ALREADY_LOADED_COUNT", count)
                .putExtra("EXTRA_CAROUSEL_SOURCE", source)
        )
    }

    /** Opens the details (bank details, RIB/IBAN) of the account. */
    @JvmStatic
    fun openProductDetails(activity: Activity, productId: String, labelForTag: String?) {
        activity.startActivity(
            Intent(activity, RibIbanActivity::class.java)
                .putExtra(RibIbanActivity.EXTRA_ACCOUNT_ID, productId)
                .putExtra(RibIbanActivity.EXTRA_TAG_LABEL, labelForTag)
        )
    }

    /** Opens the web page that explains the transaction's detail. */
    @JvmStatic
    fun openLink(activity: Activity, transactionId: Int) {
        openUrl(activity, activity.getString(R.string.accounts_transaction_link_url, transactionId), null)
    }

    /** Leaves the screen. */
    @JvmStatic
    fun navigateBack(activity: Activity) {
        activity.finish()
    }

    /** Opens the web page of the transaction's category. */
    @JvmStatic
    fun openCategory(activity: Activity, transactionId: Int) {
        openUrl(activity, activity.getString(R.string.accounts_transaction_category_url, transactionId), null)
    }

    /** Opens the edition of the transaction's label. */
    @JvmStatic
    fun openLabelInput(activity: Activity, input: LabelInput) {
        activity.startActivity(
            Intent(activity, WrongLabelActivity::class.java)
                .putExtra("EXTRA_TRANSACTION_ID", input.transactionId)
                .putExtra(WrongLabelActivity.EXTRA_LABEL, input.label)
        )
    }
}
