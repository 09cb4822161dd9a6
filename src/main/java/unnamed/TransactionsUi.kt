package unnamed

import android.os.Parcel
import android.os.Parcelable
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.AccountModel
import fr.lantabex.pulsar.accounts.ui.transaction.details.TransactionDetailItem
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.io.Serializable

/** Whose history is shown: an account, a card, or one instruction (deferred debit) of a card. */
sealed class TransactionsHistoryInput : Parcelable {

    data class ByAccount(val accountId: String) : TransactionsHistoryInput() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(0)
            dest.writeString(accountId)
        }
    }

    data class ByCard(val cardId: String) : TransactionsHistoryInput() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
            dest.writeString(cardId)
        }
    }

    data class ByCardInstruction(val cardId: String, val instructionId: String) : TransactionsHistoryInput() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(2)
            dest.writeString(cardId)
            dest.writeString(instructionId)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionsHistoryInput> = object : Parcelable.Creator<TransactionsHistoryInput> {
            override fun createFromParcel(source: Parcel): TransactionsHistoryInput = when (source.readInt()) {
                0 -> ByAccount(source.readString().orEmpty())
                1 -> ByCard(source.readString().orEmpty())
                else -> ByCardInstruction(source.readString().orEmpty(), source.readString().orEmpty())
            }

            override fun newArray(size: Int): Array<TransactionsHistoryInput?> = arrayOfNulls(size)
        }
    }
}

/** Where the transactions swiped through in the carousel come from. */
interface CarouselSource : Serializable

/** Where a transaction shown comes from (so its neighbours can be paged in the carousel). */
sealed class TransactionSource : CarouselSource {
    /** A text search. */
    data class Search(val label: String, val accountId: String?) : TransactionSource()

    /** The transactions of a subscription over a period. */
    data class SubscriptionPeriod(val subscriptionId: String, val fromDate: String, val toDate: String) : TransactionSource()

    /** History of an account, by its id. */
    data class Account(val accountId: String, val filter: HistoryFilter) : TransactionSource()

    /** History of a card, by its id. */
    data class Card(val cardId: String, val filter: HistoryFilter) : TransactionSource()
}

/** A card operation grouping several transactions (global card payment). */
data class GlobalOperationSource(val cardId: String, val isAccountOperation: Boolean, val isPending: Boolean) : TransactionSource()

/** A transaction as the lists show it. */
data class TransactionUiModel(
    val id: Int,
    val index: Int,
    val technicalId: String,
    val label: String?,
    val amount: FormattedAmount?,
    val date: String?,
    val category: TransactionCategory?,
    val source: TransactionSource,
    val isGlobalOperation: Boolean = false,
    val isFlagged: Boolean = false,
    val isFlaggable: Boolean = true,
    val isPending: Boolean = false,
    val isDisabled: Boolean = false
)

/** A row of a transaction list. */
interface TransactionListItem

/** Rows of the transaction history. */
sealed class HistoryItem : TransactionListItem {
    object Spacer : HistoryItem()
    data class Transaction(val transactionUIModel: TransactionUiModel) : HistoryItem()
    data class Message(val message: TextResource) : HistoryItem()
    object Header : HistoryItem()
    data class Account(val transactionUIModel: AccountModel) : HistoryItem()
    data class Banner(val text: TextResource) : HistoryItem()
    data class Title(val title: TextResource) : HistoryItem()
}

interface TransactionHistoryView {
    fun openTransactionsExport(input: TransactionsExportInput)
    fun showTransactions(items: List<TransactionListItem>, showAnim: Boolean)
    fun showError()
    fun showInfoDialog()
    fun onPageLoaded(hasTransactions: Boolean)
    fun showEmptyState()
    fun openTransactionDetails(index: Int, accountId: Int, transactionsCount: Int, source: TransactionSource)
    fun openProductDetails(productId: String)
    fun openHelpScreen()
    fun openGlobalOperation(input: GlobalOperationInput)
}

/** What the search and export of an account's transactions starts from. */
data class TransactionsExportInput(val accountId: String?, val filter: HistoryFilter) : Serializable

// ---- search ----

/** Rows of the transaction search. */
sealed class SearchItem : PageItem {
    data class Suggestion(val account: SearchSuggestion, val ranges: List<IntRange>) : SearchItem()
    data class DateHeader(val date: String) : SearchItem()
    data class Transaction(val uiModel: TransactionUiModel) : SearchItem()
    data class Summary(val summary: TotalSummary) : SearchItem(), ListItem
    object Loading : SearchItem()
}

/** The number of transactions found and their total. */
data class TotalSummary(val count: Int, val amount: Amount)

/** The search presenter as its Koin definition names it. */
interface SearchContract : PresenterBase<SearchView>

interface SearchItemListener : SearchContract {
    fun onQueryTextChange(newQuery: String)
    fun onSuggestionSelected(suggestionUiModel: SearchItem.Suggestion)
    fun onTransactionSelected(transactionUIModel: TransactionUiModel)
}

interface SearchView : PaginationView<SearchContract> {
    fun displayItems(items: List<PageItem>, isFirstLoad: Boolean)
    fun showInitialState()
    fun clearResults()
    fun showLoading()
    fun showNoSuggestions()
    fun showSuggestions(suggestions: List<SearchItem.Suggestion>)
    fun setQuery(query: String)
    fun openTransactionDetails(args: TransactionDetailsArgs)
    fun openTransactionPager(index: Int, count: Int, total: Int, params: TransactionListRoute.Params)
    fun showFeatureUnavailable()
}

/** Opening of a card operation's detail from a list. */
data class TransactionDetailsArgs(val label: String, val technicalId: String, val index: Int, val isAccountOperation: Boolean) : Serializable

/** Opening of the transactions pager. */
object TransactionListRoute {
    data class Params(val suggestion: SearchSuggestion?, val accountId: String?) : Serializable
}

// ---- details ----

/** Header of a transaction's detail: title, amount and its label, date, colour. */
class TransactionItem(
    val dateLabel: TextResource,
    val amount: AmountText,
    val amountLabel: TextResource,
    val titleRes: Int,
    color: ItemColor
) {
    val backgroundColor: Color = color.color
}

/** The colour a transaction is shown with. */
data class ItemColor(val color: Color)

/** A transaction's label the customer edits. */
data class LabelInput(val transactionId: Int, val label: String?) : Serializable

interface TransactionDetailsView {
    fun openWrongLabel(transaction: Transaction)
    fun navigateBack()
    fun hideKeyboard()
    fun showError(throwable: Throwable)
    fun showCategory(category: TransactionCategory)
    fun hideMap()
    fun updateMapPosition(latLng: GeoPoint)
    fun showMap(name: String, address: String, color: Color, isPosition: Boolean, latLng: GeoPoint?)
    fun showCategoryEdition(dominantColor: Color)
    fun hideCategory()
    fun showHeader(header: TransactionItem)
    fun showDetails(items: List<TransactionDetailItem>)
    fun openLabelInput(input: LabelInput)
}

interface TransactionDetailsPresenter : PresenterBase<TransactionDetailsView> {
    fun loadTransaction(transactionId: Int, refresh: Boolean)
    fun onSwitchChanged(transactionId: Int, isChecked: Boolean)
    fun onLabelClicked(transactionId: Int)
}

/** The transaction detail presenter as its Koin definition names it. */
interface TransactionDetailsContract : TransactionDetailsPresenter

// ---- carousel ----

/** A page of the transactions carousel. */
sealed class CarouselItem {
    data class Transaction(val id: Int) : CarouselItem()
    object Loading : CarouselItem()
}

interface TransactionCarouselView {
    fun close()
    fun showItems(items: List<CarouselItem>, position: Int?)
    fun selectPage(pageIndex: Int)
    fun showMessage(text: TextResource)
    fun showLoading()

    object DefaultImpls {
        @JvmStatic
        fun `showItems$default`(view: TransactionCarouselView, items: List<CarouselItem>, position: Int?, mask: Int, marker: Any?) =
            view.showItems(items, if (mask and 2 != 0) null else position)
    }
}

interface TransactionCarouselPresenterContract : PresenterBase<TransactionCarouselView> {
    fun onPageSelected(position: Int)
    fun onResume()
}
