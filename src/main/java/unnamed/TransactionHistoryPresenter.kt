package unnamed

import fr.lantabex.pulsar.accounts.domain.usecase.TransactionHistoryUseCase

/**
 * Presenter of the transaction history of an account or card: pages of transactions (the next
 * page loads when the list nears its end), the filter, the flag of a transaction, and the opening
 * of a transaction's detail (carousel) or of the search.
 */
class TransactionHistoryPresenter(
    scheduler: Scheduler,
    private val useCase: TransactionHistoryUseCase,
    private val transactionDetailPresenter: TransactionDetailPresenter,
    private val configuration: AppConfig,
    private val input: TransactionsHistoryInput,
    val isPfmSynchronized: Boolean
) : BasePresenter<TransactionHistoryView>(scheduler) {

    private val transactions = mutableListOf<TransactionUiModel>()
    private var total = 0
    private var page = 0
    private var loading = false
    private var started = false

    /** The filter of the history. */
    val filter: TransactionFilter get() = useCase.filter

    override fun start() {
        super.start()
        started = true
        load(first = true, showAnimation = true)
    }

    /** Loads the next page when there is one and none is loading. */
    fun onLoadNextPage() {
        if (!loading && transactions.size < total) {
            page++
            load(first = false, showAnimation = false)
        }
    }

    /** Back on the screen (from a detail, the search): the first page is read again. */
    fun onViewResumed() {
        if (started && !loading && transactions.isNotEmpty()) {
            load(first = true, showAnimation = false)
        }
    }

    fun onFilterSelected(filter: TransactionFilter) {
        useCase.filter = filter
        view.onPageLoaded(transactions.isNotEmpty())
        load(first = true, showAnimation = true)
    }

    /** Opens the transaction's detail (a card's global operation: its own screen), when details are available, else says why not. */
    fun onTransactionSelected(model: TransactionUiModel) {
        if (!configuration.isTransactionDetailsEnabled()) {
            view.showInfoDialog()
            return
        }
        val operation = model.source as? GlobalOperationSource
        if (operation != null) {
            view.openGlobalOperation(GlobalOperationInput(operation.cardId, model.id, operation.isAccountOperation))
        } else {
            view.openTransactionDetails(model.id, transactions.size, total, source())
        }
    }

    /** Opens the search among the account's transactions. */
    fun onSearchClicked() {
        view.openTransactionsExport(TransactionsExportInput((input as? TransactionsHistoryInput.ByAccount)?.accountId, filter))
    }

    /** Flags or unflags the transaction (its model is the one before the change). */
    fun onTransactionFlagChanged(model: TransactionUiModel) {
        val flagged = !model.isFlagged
        transactions.indexOfFirst { it.id == model.id }.takeIf { it >= 0 }?.let { transactions[it] = model.copy(isFlagged = flagged) }
        execute(transactionDetailPresenter.updateFlagged(model.id, flagged), {}, {
            transactions.indexOfFirst { it.id == model.id }.takeIf { it >= 0 }?.let { transactions[it] = model }
            view.showError()
        })
    }

    private fun load(first: Boolean, showAnimation: Boolean) {
        loading = true
        if (first) page = 0
        subscribeSingle(useCase.fetchHistory(input, page), { (count, items) ->
            loading = false
            total = count
            if (first) transactions.clear()
            val settings = configuration.transactionDisplaySettings()
            items.forEachIndexed { position, transaction ->
                val amount = transaction.amount ?: return@forEachIndexed
                transactions += transaction.toTransactionUiModel(
                    amount, transaction.reference.orEmpty(), transaction.category, null, settings,
                    transactions.size, source()
                )
            }
            if (transactions.isEmpty()) {
                view.showEmptyState()
            } else {
                view.showTransactions(listOf<TransactionListItem>(HistoryItem.Header) + transactions.map { HistoryItem.Transaction(it) }, showAnimation)
            }
        }, {
            loading = false
            if (!first) page--
            view.showError()
        })
    }

    private fun source(): TransactionSource = when (input) {
        is TransactionsHistoryInput.ByAccount -> TransactionSource.Account(input.accountId, filter)
        is TransactionsHistoryInput.ByCard -> TransactionSource.Card(input.cardId, filter)
        is TransactionsHistoryInput.ByCardInstruction -> TransactionSource.Card(input.cardId, filter)
    }
}
