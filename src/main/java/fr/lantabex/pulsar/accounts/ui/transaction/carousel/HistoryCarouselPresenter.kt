package fr.lantabex.pulsar.accounts.ui.transaction.carousel

import fr.lantabex.pulsar.accounts.domain.usecase.TransactionHistoryUseCase
import io.reactivex.Single
import unnamed.CarouselSource
import unnamed.Pagination
import unnamed.ResourceStore
import unnamed.Scheduler
import unnamed.SearchSuggestion
import unnamed.SubscriptionsUseCase
import unnamed.Transaction
import unnamed.TransactionRepository
import unnamed.TransactionSource
import unnamed.TransactionsHistoryInput

/**
 * The carousel over the transactions of a history (account or card, with its filter), of a
 * search or of a subscription's period: each page of transactions is read with those before it.
 * Every transaction of a page is shown (a page with one left out shows none, so a card's global
 * operation of the history is swiped through too).
 */
class HistoryCarouselPresenter(
    scheduler: Scheduler,
    transactionId: Int,
    loadedCount: Int,
    totalCount: Int,
    pageSize: Int,
    resourceStore: ResourceStore,
    private val historyUseCase: TransactionHistoryUseCase,
    private val transactionRepository: TransactionRepository,
    private val source: CarouselSource,
    private val subscriptionsUseCase: SubscriptionsUseCase
) : TransactionCarouselPresenter(scheduler, transactionId, loadedCount.coerceAtLeast(1), totalCount, pageSize, resourceStore) {

    override fun fetchPage(pageIndex: Int): Single<List<Transaction>> =
        Pagination.paginate(pageIndex, true) { page -> pageOf(page) }.map { it.second }

    override fun isIncluded(transaction: Transaction): Boolean = true

    private fun pageOf(page: Int): Single<Pair<Int, List<Transaction>>> = when (source) {
        is TransactionSource.Account -> {
            historyUseCase.filter = source.filter
            historyUseCase.fetchHistory(TransactionsHistoryInput.ByAccount(source.accountId), page)
        }
        is TransactionSource.Card -> {
            historyUseCase.filter = source.filter
            historyUseCase.fetchHistory(TransactionsHistoryInput.ByCard(source.cardId), page)
        }
        is TransactionSource.Search -> transactionRepository.fetchSearchPage(SearchSuggestion(source.label), source.accountId, page)
        // The subscription's payments of the period come in one page.
        is TransactionSource.SubscriptionPeriod -> subscriptionsUseCase.getTransactions(source.subscriptionId, source.fromDate, source.toDate)
            .map { (total, items) -> total to if (page == 0) items else emptyList() }
        else -> Single.error(IllegalArgumentException("No transactions to page for $source"))
    }
}
