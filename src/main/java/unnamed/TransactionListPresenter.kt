/*
 * Pages through a transaction history and turns each page into list items for the view. Pages are
 * fetched by index from the use case, then converted into rows with month or date headers. Failed
 * loads show an empty state on the first page or keep what is already loaded. Changing the filter
 * resets isLoaded and reloads from the first page, and loadFirstPage uses that flag to set the
 * global-operation visibility once per reload.
 */
package unnamed

import fr.lantabex.pulsar.accounts.domain.usecase.TransactionHistoryUseCase
import fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter
import java.time.LocalDate
import kotlin.reflect.KFunction
import io.reactivex.Single

class TransactionListPresenter(
    scheduler: Scheduler,
    private val transactionListUseCase: TransactionHistoryUseCase,
    private val transactionDetailUseCase: TransactionDetailPresenter,
    private val resourceWrapper: ResourceWrapper,
    private val transactionsHistoryInput: TransactionsHistoryInput,
    private val isAdvancedView: Boolean,
    private val dateManager: DateManager,
    private val configuration: AppConfig,
    private val userFunctionalPreferencesUseCase: UserFunctionalPreferencesUseCase,
    pageSize: Int
) : PaginationPresenter<Int, Transaction, TransactionListItem>(scheduler, pageSize = pageSize), TransactionListContract {

    private var isRefreshing = false
    private var isLoaded = false

    override val shouldLoadNextPage: KFunction<Boolean> =
        PaginationPresenter.Companion::shouldLoadNextPageByCount

    override fun onBeforeLoad() {
        // The loading footer is added only to what is shown, not stored in items.
        view.showItems(items + TransactionListItem.LoadingFooter)
    }

    override fun createPageSource(): Single<Pair<Int, List<Transaction>>> =
        transactionListUseCase.fetchHistory(transactionsHistoryInput, getPageIndex())

    override fun createPageItems(items: List<Transaction>, pageIndex: Int): List<TransactionListItem>? {
        // A set keeps insertion order and drops an item equal to one already added, so consecutive
        // transactions with equal headers get one header.
        val model = mutableSetOf<TransactionListItem>()
        // Card and search histories get day headers, and account histories month headers; one
        // input never gets both.
        val isGroupedByDate = transactionsHistoryInput is TransactionsHistoryInput.CardInput || transactionsHistoryInput is TransactionsHistoryInput.SearchInput
        val isGroupedByMonth = transactionsHistoryInput is TransactionsHistoryInput.AccountInput
        for (transaction in items.applySort(isGroupedByDate) { list -> list.sortedWith(compareByDescending<Transaction> { it.operationDate }.thenByDescending { it.valueDate }) }) {
            // A transaction missing a kind, or missing the date its grouping needs, discards the
            // whole page by returning null.
            val operationKind = transaction.operationKind ?: return null
            val transactionKind = transaction.transactionKind ?: return null

            if (isGroupedByMonth) {
                val valueDate = transaction.valueDate ?: return null
                model += TransactionListItem.MonthHeader(MonthFormatter.format(dateManager, valueDate))
            }

            if (isGroupedByDate) {
                val operationDate = transaction.operationDate ?: return null
                model += createDateHeader(operationDate, dateManager)
            }

            val item = TransactionItemMapper.map(
                transaction,
                operationKind,
                transactionKind,
                resourceWrapper,
                userFunctionalPreferencesUseCase.getPreferences(),
                isRenamingAllowed(configuration)
            )
            model += TransactionListItem.TransactionRow(item)
        }
        return model.toList()
    }

    private fun createDateHeader(date: LocalDate, dateManager: DateManager): TransactionListItem.DateHeader {
        return TransactionListItem.DateHeader(
            LabelFactory.create(
                if (dateManager.isToday(date)) HeaderLabels.TODAY else HeaderLabels.DATE,
                DateFormats.dateFormatter.format(date)
            )
        )
    }

    /**
     * listOfNotNull drops the takeIf results that came back null, giving zero, one or two headers.
     */
    override fun buildHeaders(items: List<Transaction>, pageIndex: Int): List<ListItemModel> =
        listOfNotNull(
            TransactionListItem.SearchHeader.takeIf { isGlobalOperationAllowed() },
            TransactionListItem.SimpleViewHeader.takeIf { !isAdvanced() }
        )

    fun isAdvanced(): Boolean =
        isAdvancedView

    override fun isGlobalOperationAllowed(): Boolean =
        isSearchEnabled(configuration) && transactionsHistoryInput !is TransactionsHistoryInput.SearchInput

    override fun onLoadFailed() {
        isRefreshing = false

        // On the first page there is nothing to keep; on later pages, reshowing items removes the
        // loading footer.
        if (getPageIndex() == 0) view.showEmptyState()
        else {
            view.showItems(items)
            view.showContent()
        }
    }

    override fun onTransactionSelected(transaction: TransactionItem) {
        when {
            // Branch order matters: a global operation never reaches the details branch, and its
            // source must be a GlobalOperationSource or the cast throws.
            isGlobalOperationEnabled(configuration) && transaction.isGlobalOperation -> view.showGlobalOperation(
                GlobalOperationRequest(
                    transaction.label ?: "", transaction.accountNumber, transaction.id, (transaction.source as GlobalOperationSource).isPending
                )
            )
            !transaction.isGlobalOperation && isTransactionDetailsEnabled(configuration) -> view.navigateToTransaction(
                transaction.id,
                itemCount = items.filterIsInstance<TransactionListItem.TransactionRow>().size,
                metadata = metadata ?: 0,
                HistoryNavigation.Input(transactionsHistoryInput)
            )
            else -> view.showDetailUnavailable()
        }
    }

    override fun showTitle() {
        view.setTitle(
            when (transactionsHistoryInput) {
                is TransactionsHistoryInput.AccountInput -> transactionsHistoryInput.value
                is TransactionsHistoryInput.CardInput -> transactionsHistoryInput.value
                is TransactionsHistoryInput.SearchInput -> error("Search for global operation not allowed")
            }
        )
    }

    override fun applyFilter(filter: TransactionFilter) {
        // The filter is set before the reload; isLoaded is reset so loadFirstPage applies the
        // global-operation visibility again.
        transactionListUseCase.setFilter(filter)
        isLoaded = false
        invalidateCache()
        loadFirstPage()
    }

    override fun getFilter(): TransactionFilter =
        transactionListUseCase.getFilter()

    override fun onTransactionClick(transaction: TransactionItem) {
        // Sends the inverse of the current flag, so each click toggles it.
        execute(transactionDetailUseCase.updateFlagged(transaction.id, !transaction.isFlagged))
    }

    override fun loadFirstPage() {
        if (!isLoaded) {
            view.setGlobalOperationVisible(isGlobalOperationAllowed())
            isLoaded = true
        }
        if (!isRefreshing) {
            refreshItems()
        }
    }
}
