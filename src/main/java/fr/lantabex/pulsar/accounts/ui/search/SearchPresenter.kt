/*
 * Drives a two-stage transaction search. Typed text goes through a subject and is debounced and
 * filtered, then fetches suggestions whose matching label parts are highlighted. Picking a
 * suggestion loads paged results through the inherited pagination flow, which turns each page into
 * date headers and transaction rows under a summary total. The selected suggestion gates both the
 * page source and retries. The searching flag tells onQueryTextChange when start must subscribe
 * again, and skipNextQueryChange swallows the one text change caused by setQuery after a
 * selection.
 */
package fr.lantabex.pulsar.accounts.ui.search

import fr.lantabex.pulsar.accounts.domain.usecase.TransactionSearchUseCase
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.domain.model.amount.sum
import fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.reflect.KFunction
import unnamed.SearchSuggestion
import unnamed.AppConfig
import unnamed.DateManager
import unnamed.GlobalOperationSource
import unnamed.ListItem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import unnamed.PageResult
import unnamed.ResourceWrapper
import unnamed.Scheduler
import unnamed.SearchItemListener
import unnamed.SearchItem
import unnamed.SearchResultItem
import unnamed.SearchView
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import unnamed.TagManager
import unnamed.TotalSummary
import unnamed.TransactionDetailsArgs
import unnamed.TransactionListRoute
import unnamed.TransactionUiModel
import unnamed.formatSectionDate
import unnamed.isTransactionDetailsEnabled
import unnamed.isTransactionPagerEnabled
import unnamed.toTransactionUiModel
import unnamed.transactionDisplaySettings

internal class SearchPresenter(
    scheduler: Scheduler,
    private val searchUseCase: TransactionSearchUseCase,
    private val resourceWrapper: ResourceWrapper,
    private val dateManager: DateManager,
    private val configuration: AppConfig,
    private val accountCode: String?,
    private val tagManager: TagManager,
    pageSize: Int
) : PaginationPresenter<SearchView, SearchResultItem, Int>(scheduler, pageSize), SearchItemListener {

    /**
     * The chosen suggestion; while it is null, createPageSource returns null and onRetry does
     * nothing.
     */
    private var selectedSuggestion: SearchItem.Suggestion? = null
    /**
     * A BehaviorSubject replays its latest value, so the query pushed just before start subscribes
     * still reaches the new pipeline.
     */
    private val querySubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * For example "a" resets the screen to its initial state, while "ab" goes on to a suggestion
     * search.
     */
    private val minQueryLength = 2

    // flag to ignore the next queryTextChange
    private var skipNextQueryChange = false

    /**
     * True while start's pipeline is considered active; once it is cleared, the next query change
     * calls start again.
     */
    private var searching = false
    private val loadCondition: KFunction<Boolean> = PaginationPresenter.Companion::shouldLoadNextPageByCount

    /**
     * Maps the search results to date headers and transaction items.
     * Returns null as soon as a result misses its amount, reference or date.
     */
    override fun createPageItems(
        result: List<SearchResultItem>,
        metadata: Int
    ): List<SearchItem>? {
        // Keeps first-seen order and drops any item equal to one already added, so repeated
        // headers for one day collapse whenever they compare equal.
        val uniqueItems = LinkedHashSet<SearchItem>()
        for (resultItem in result) {
            val transaction = resultItem.transaction
            val amount = transaction.amount
            val reference = transaction.reference
            val date = transaction.date
            // A single incomplete transaction discards the whole page as null instead of skipping
            // just that row.
            if (amount == null || reference == null || date == null) {
                return null
            }

            uniqueItems.add(SearchItem.DateHeader(dateManager.formatSectionDate(date)))

            val item = transaction.toTransactionUiModel(
                amount,
                reference,
                resultItem.category,
                resourceWrapper,
                configuration.transactionDisplaySettings()
            )

            uniqueItems.add(SearchItem.Transaction(item))
        }
        return uniqueItems.toList()
    }

    override fun buildHeaders(result: List<SearchResultItem>, metadata: Int): List<ListItem> {
        // Entries may be null here; totalAmount decides how a missing amount affects the total.
        val amounts = result.map { it.transaction.amount }
        val amount = totalAmount(amounts)
        return listOf(SearchItem.Summary(TotalSummary(metadata, amount)))
    }

    override fun onRetry() {
        // The page source depends on the selected suggestion, so there is nothing to retry before
        // one is picked.
        if (selectedSuggestion != null) {
            loadPage(false)
        }
    }

    override fun onLoadFailed() {
        showEmpty()
    }

    override fun onBeforeLoad() {
        // Appends a Loading row after the rows already shown rather than replacing them.
        view.displayItems(items + SearchItem.Loading, false)
    }

    override fun getLoadCondition(): KFunction<Boolean> = loadCondition

    private fun onShortQuery(query: String) {
        // Runs on every keystroke before the debounce, so clearing the field resets the screen at
        // once.
        if (query.length < minQueryLength) {
            view.showInitialState()
            // Resets inherited paging state and clears searching so the next query change calls
            // start.
            clearSearchState()
        }
    }

    private fun clearSearchState() {
        reset()
        searching = false
    }

    private fun isQueryLongEnough(query: String) = query.length >= minQueryLength

    private fun showLoadingState(query: String) {
        view.clearResults()
        view.showLoading()
    }

    private fun fetchSuggestions(query: String): ObservableSource<List<SearchSuggestion>> {
        return searchUseCase.search(query, accountCode)
            .toObservable()
    }

    private fun buildSuggestionUiModel(account: SearchSuggestion, query: String): SearchItem.Suggestion {
        // the query is matched literally to find the parts of the label to highlight
        val regex = Regex(Regex.escape(query), RegexOption.IGNORE_CASE)
        // Collects every case-insensitive match, e.g. query "ca" on label "Carte CAF" gives ranges
        // 0..1 and 6..7.
        val ranges = regex.findAll(account.label)
            .map { it.range }
            .toList()
        return SearchItem.Suggestion(account, ranges)
    }

    override fun start() {
        searching = true
        // The order matters: the short-query reset sees raw input, debounce waits for 300 ms of
        // quiet, distinctUntilChanged drops a repeat of the settled text, and switchMap discards
        // results of an older query once a newer one arrives.
        val suggestionsObservable = querySubject
            .doOnNext(::onShortQuery)
            .debounce(300, TimeUnit.MILLISECONDS, scheduler.computation())
            .distinctUntilChanged()
            .filter(::isQueryLongEnough)
            .doOnNext(::showLoadingState)
            .switchMap { query ->
                Observable.wrap(fetchSuggestions(query))
                    .map { suggestions -> suggestions.map { buildSuggestionUiModel(it, query) } }
            }
        suggestionsObservable.subscribeBy(
            onSuccess = { suggestions ->
                if (suggestions.isEmpty()) {
                    view.showNoSuggestions()
                } else {
                    // Highlighting uses the query that produced these suggestions.
                    view.showSuggestions(suggestions)
                }
            },
            onLoadingError = {
                view.showNoSuggestions()
                searching = false
            }
        )
    }

    private fun sumAmountsOrNull(amounts: List<Amount?>): Amount? {
        // Yields a sum only when the list is non-empty and holds no null, e.g. [10, null] or []
        // give null, which totalAmount replaces with Amount().
        return amounts
            .takeIf { it.isNotEmpty() && it.all { amount -> amount != null } }
            ?.filterNotNull()
            ?.sum()
    }

    private fun totalAmount(amounts: List<Amount?>): Amount {
        return sumAmountsOrNull(amounts) ?: Amount()
    }

    override fun onQueryTextChange(newQuery: String) {
        // The flag consumes exactly one change event, the one caused by setQuery after a
        // selection.
        if (!skipNextQueryChange) {
            querySubject.onNext(newQuery)
            if (!searching) {
                start()
            }
        } else
            skipNextQueryChange = false
    }

    override fun onSuggestionSelected(suggestionUiModel: SearchItem.Suggestion) {
        val prefix = if (accountCode == null) {
            SEARCH_MES_COMPTES
        } else {
            SEARCH_DETAIL_COMPTES
        }
        tagManager.trackPage(prefix)
        // Without this, setting the field to the suggestion label would start a new suggestion
        // search.
        skipNextQueryChange = true
        view.setQuery(suggestionUiModel.account.label)
        view.clearResults()
        view.showLoading()
        // Paging restarts from the first page as a first load for the new suggestion.
        pageIndex = 0
        isFirstLoad = true
        // Must be set before loadPage, because createPageSource reads it.
        selectedSuggestion = suggestionUiModel
        loadPage(true)
    }

    override fun onTransactionSelected(transactionUIModel: TransactionUiModel) {
        when {
            transactionUIModel.isGlobalOperation && configuration.isTransactionDetailsEnabled() -> {
                view.openTransactionDetails(
                    TransactionDetailsArgs(
                        transactionUIModel.label.orEmpty(),
                        transactionUIModel.technicalId,
                        transactionUIModel.index,
                        (transactionUIModel.source as GlobalOperationSource).isAccountOperation
                    )
                )
            }
            !transactionUIModel.isGlobalOperation && configuration.isTransactionPagerEnabled() -> {
                // Only rows currently loaded count toward the size passed to the pager, while
                // lastMetadata falls back to 0 before any page has loaded.
                val transactionList = items.filterIsInstance<SearchItem.Transaction>()
                val indexes = transactionList.map { it.uiModel.index }
                val params = TransactionListRoute.Params(
                    selectedSuggestion?.account,
                    accountCode
                )
                view.openTransactionPager(
                    transactionUIModel.index,
                    indexes.size,
                    lastMetadata ?: 0,
                    params
                )
            }
            else -> {
                // Reached when the matching feature setting is off for the kind of operation
                // selected.
                view.showFeatureUnavailable()
            }
        }
    }

    override fun createPageSource(): Single<PageResult<Int, List<SearchResultItem>>>? {
        // Returns null when no suggestion with an account has been chosen.
        return selectedSuggestion?.account?.let {
            searchUseCase.searchSuggestionsPage(it, accountCode, pageIndex)
        }
    }

    companion object {
        /**
         * Page tags sent to trackPage; the choice depends on whether accountCode is null.
         */
        private const val SEARCH_MES_COMPTES = "comptes_application_Pageload_mescomptes-recherche"
        private const val SEARCH_DETAIL_COMPTES = "comptes_application_Pageload_rechercheeffectuee"
    }
}
