/*
 * Tests transaction history through its use cases, repository, presenters and screens, all against
 * one BankServer shared by the class. Data-level tests log in, take a use case or repository from
 * Koin and block on its Rx result. Presenter tests attach anonymous views that record what they
 * are shown. They also switch SessionStore's access token to make calls fail and then restore it.
 * UI tests go from the overview to an account's history and from there to the search screen, the
 * filter dialog or a long press on a row.
 */
package fr.lantabex.pulsar.accounts

import fr.lantabex.pulsar.accounts.domain.usecase.BapiTransactionUseCase
import fr.lantabex.pulsar.accounts.domain.usecase.TransactionHistoryUseCase
import fr.lantabex.pulsar.accounts.domain.usecase.TransactionSearchUseCase
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.BankServer
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import unnamed.GlobalOperationInput
import unnamed.HistoryFilter
import unnamed.HistoryItem
import unnamed.PageItem
import unnamed.SearchContract
import unnamed.SearchItem
import unnamed.SearchItemListener
import unnamed.SearchView
import unnamed.TransactionDetailsArgs
import unnamed.TransactionHistoryPresenter
import unnamed.TransactionHistoryView
import unnamed.TransactionListItem
import unnamed.TransactionSource
import unnamed.TransactionUiModel
import unnamed.TransactionsExportInput
import unnamed.TransactionListRoute
import unnamed.SearchSuggestion
import unnamed.SessionStore
import unnamed.TransactionRepository
import unnamed.TransactionsHistoryInput

/** Transaction history of an account or a card, paged and filtered, flagging, search and the core-banking pager. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryTest : AccountsTestBase() {

    /**
     * A single server serves every test in the class, started once before them and shut down after
     * them.
     */
    companion object {
        private val bank = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = bank.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = bank.shutdown()
    }

    override val server get() = bank

    @Test
    fun historyOfAnAccountIsPagedNewestFirstAndFiltered() {
        logIn()
        val history = koin.get<TransactionHistoryUseCase>()

        // fetchHistory yields the total count and one page. Page 0 already holds all eight
        // transactions, newest first, so page 1 is empty.
        val (total, page) = history.fetchHistory(TransactionsHistoryInput.ByAccount("A001"), 0).blockingGet()
        assertEquals(8, total)
        assertEquals("SNCF VOYAGEURS", page.first().label)
        assertEquals("VIREMENT SALAIRE AVRIL", page.last().label)
        assertTrue(history.fetchHistory(TransactionsHistoryInput.ByAccount("A001"), 1).blockingGet().second.isEmpty())

        // The filter is kept by the use case, so the next fetch with the same input returns only
        // the two credits, still newest first.
        history.setFilter(HistoryFilter.CREDIT)
        val credits = history.fetchHistory(TransactionsHistoryInput.ByAccount("A001"), 0).blockingGet().second
        assertEquals(listOf("VIREMENT SALAIRE MAI", "VIREMENT SALAIRE AVRIL"), credits.map { it.label })
    }

    @Test
    fun historyOfACardAndOfOneOfItsInstructions() {
        logIn()
        val history = koin.get<TransactionHistoryUseCase>()

        // The card has four transactions in total. Restricting to one of its instructions leaves
        // two of them.
        assertEquals(4, history.fetchHistory(TransactionsHistoryInput.ByCard("K001"), 0).blockingGet().first)
        val instruction = history.fetchHistory(TransactionsHistoryInput.ByCardInstruction("K001", "I-2024-05"), 0).blockingGet().second
        assertEquals(listOf("SNCF VOYAGEURS", "LIBRAIRIE DU CENTRE"), instruction.map { it.label })
    }

    @Test
    fun anotherCustomersAccountOrAnEndedSessionGivesNoHistory() {
        logIn()
        val history = koin.get<TransactionHistoryUseCase>()
        // A003 belongs to another customer, so the call ends in exactly one error.
        assertTrue(history.fetchHistory(TransactionsHistoryInput.ByAccount("A003"), 0).test().errorCount() == 1)

        // Replacing the access token with a value the server does not know ends the session, and
        // the failure surfaces as BAPIException.
        koin.get<SessionStore>().accessToken = "ended"
        history.fetchHistory(TransactionsHistoryInput.ByAccount("A001"), 0).test().assertError(BAPIException::class.java)
    }

    @Test
    fun aTransactionIsFlaggedAndUnflagged() {
        logIn()
        val transactions = koin.get<TransactionRepository>()

        // updateFlagged returns the updated transaction, and the re-read shows the flag was
        // stored. The last call leaves transaction 3 unflagged again.
        assertTrue(transactions.updateFlagged(3, true).blockingGet().isFlagged)
        assertTrue(transactions.getTransaction(3).blockingGet().isFlagged)
        assertFalse(transactions.updateFlagged(3, false).blockingGet().isFlagged)
    }

    @Test
    fun searchSuggestsLabelsThenPagesTheirTransactions() {
        logIn()
        val search = koin.get<TransactionSearchUseCase>()

        // A null account searches every account and gives one suggestion for "edf". Paging it for
        // A001 returns both of its transactions on page 0. Limiting the same query to A002 finds
        // nothing.
        val suggestions = search.search("edf", null).blockingGet()
        assertEquals(listOf(SearchSuggestion("PRLV EDF", 2)), suggestions)
        val (total, items) = search.searchSuggestionsPage(suggestions.single(), "A001", 0).blockingGet()
        assertEquals(2, total)
        assertEquals(2, items.size)
        assertTrue(search.search("edf", "A002").blockingGet().isEmpty())
    }

    @Test
    fun coreBankingTransactionsArePaged() {
        logIn()
        // The pair holds whether more pages remain and the items. All eight transactions fit on
        // page 0, so nothing remains.
        val (hasMore, items) = koin.get<BapiTransactionUseCase>().loadCoreAccountTransactions("A001", 0).blockingGet()
        assertFalse(hasMore)
        assertEquals(8, items.size)
    }

    @Test
    fun theSearchScreenSuggestsLabelsThenListsTheirTransactions() {
        logIn()
        val shown = mutableListOf<PageItem>()
        var suggestions: List<SearchItem.Suggestion> = emptyList()
        val view = object : SearchView {
            // The test drives the presenter itself, so this is never expected to be read; reading
            // it would throw.
            override val presenter: SearchContract get() = throw UnsupportedOperationException()
            // Both delivery paths add to the same list, so the count below holds whichever one the
            // presenter uses.
            override fun showItems(items: List<PageItem>, isFirstLoad: Boolean) { shown += items }
            override fun showEmptyState() = Unit
            override fun showLoadError() = Unit
            override fun displayItems(items: List<PageItem>, isFirstLoad: Boolean) { shown += items }
            override fun showInitialState() = Unit
            override fun clearResults() = Unit
            override fun showLoading() = Unit
            override fun showNoSuggestions() = Unit
            override fun showSuggestions(found: List<SearchItem.Suggestion>) { suggestions = found }
            override fun setQuery(query: String) = Unit
            override fun openTransactionDetails(args: TransactionDetailsArgs) = Unit
            override fun openTransactionPager(index: Int, count: Int, total: Int, params: TransactionListRoute.Params) = Unit
            override fun showFeatureUnavailable() = Unit
        }
        // The cast reaches onSuggestionSelected. It throws if the bound SearchContract does not
        // also implement SearchItemListener.
        val search = koin.get<SearchContract> { parametersOf("A001") } as SearchItemListener
        search.attachView(view)
        search.start()

        search.onQueryTextChange("edf")
        assertEquals(listOf("PRLV EDF"), suggestions.map { it.account.label })
        search.onSuggestionSelected(suggestions.single())
        // Only transaction rows are counted, so any other items in the list do not change the
        // result.
        assertEquals(2, shown.count { it is SearchItem.Transaction })
    }

    @Test
    fun aFailedNextPageLoadsOnTheNextScrollAndAFailedFlagIsUndone() {
        logIn()
        // This definition replaces the repository binding. With it the first page holds five of
        // the eight transactions, so a second page has to be loaded.
        loadKoinModules(module { single { TransactionRepository(get(), get(), 5) } })
        var shown: List<TransactionUiModel> = emptyList()
        var errors = 0
        val view = object : TransactionHistoryView {
            override fun showTransactions(items: List<TransactionListItem>, showAnim: Boolean) {
                // Each call replaces the list with its transaction rows only, so it always mirrors
                // the latest full list.
                shown = items.filterIsInstance<HistoryItem.Transaction>().map { it.transactionUIModel }
            }
            override fun showError() { errors++ }
            override fun openTransactionsExport(input: TransactionsExportInput) = Unit
            override fun showInfoDialog() = Unit
            override fun onPageLoaded(hasTransactions: Boolean) = Unit
            override fun showEmptyState() = Unit
            override fun openTransactionDetails(index: Int, accountId: Int, transactionsCount: Int, source: TransactionSource) = Unit
            override fun openProductDetails(productId: String) = Unit
            override fun openHelpScreen() = Unit
            override fun openGlobalOperation(input: GlobalOperationInput) = Unit
        }
        val history = koin.get<TransactionHistoryPresenter> { parametersOf(TransactionsHistoryInput.ByAccount("A001"), false) }
        history.attachView(view)
        history.start()
        assertEquals(5, shown.size)

        // Trace: with the ended token, flagging the first row fails and is undone, which is error
        // 1. Loading the next page also fails, which is error 2. Once the token is restored, the
        // next load succeeds. The end result is 2 errors, 8 rows, and the first row unflagged.
        val session = koin.get<SessionStore>().accessToken
        koin.get<SessionStore>().accessToken = "ended"
        history.onTransactionFlagChanged(shown.first())
        history.onLoadNextPage()
        koin.get<SessionStore>().accessToken = session
        history.onLoadNextPage()

        assertEquals(2, errors)
        assertEquals(8, shown.size)
        assertFalse(shown.first().isFlagged)
    }

    /** The history of the current account, opened by tapping it in the overview. */
    private fun openHistory(): Activity {
        val overview = openOverview()
        tap(overview, "Compte de dépôt")
        return next(overview)
    }

    @Test
    fun tappingAnAccountInTheOverviewOpensItsHistory() {
        // textsOnceShown waits for the label and then returns every text on the screen.
        val shown = textsOnceShown(openHistory(), "SNCF VOYAGEURS")
        assertTrue(shown.toString(), shown.contains("SNCF VOYAGEURS"))
        assertTrue(shown.toString(), shown.contains("PRLV EDF"))
    }

    @Test
    fun theHistorysSearchFindsTheTransactionsOfASuggestedLabel() {
        val history = openHistory()
        textsOnceShown(history, "SNCF VOYAGEURS")
        history.requireViewById<View>(fr.lantabex.pulsar.accounts.R.id.historySearchButton).performClick()
        val search = next(history)

        // Typing the query brings up the suggestion. Tapping it must lead to a summary with the
        // count and the total amount of the matching transactions.
        search.requireViewById<EditText>(fr.lantabex.pulsar.accounts.R.id.searchQuery).setText("edf")
        tap(search, "PRLV EDF")
        val shown = textsOnceShown(search, "2 opérations")
        assertTrue(shown.toString(), shown.any { it.startsWith("2 opérations, total") && it.contains("159,45") })

        // The tap is limited to the results list, so it hits the transaction row and not the
        // suggestion that shows the same text.
        tap(search, "PRLV EDF", search.requireViewById(fr.lantabex.pulsar.accounts.R.id.searchResults))
        assertTrue(textsOnceShown(next(search), "Prélèvement").contains("PRLV EDF"))
    }

    @Test
    fun theHistorysFilterKeepsTheChosenKindOfTransactions() {
        val history = openHistory()
        textsOnceShown(history, "SNCF VOYAGEURS")
        history.requireViewById<View>(fr.lantabex.pulsar.accounts.R.id.historyFilterButton).performClick()
        // The filter opens an AlertDialog, which Robolectric exposes as the latest dialog. Its
        // options are read from the adapter so that the credit option can be clicked by its label.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val labels = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        list.performItemClick(null, labels.indexOf("Crédits"), 0L)

        // Waits until a credit is shown and a debit is gone.
        assertTrue(waitUntil { texts(history.window.decorView).let { "VIREMENT SALAIRE MAI" in it && "SNCF VOYAGEURS" !in it } })
    }

    @Test
    fun aLongPressInTheHistoryFlagsTheTransaction() {
        val history = openHistory()
        textsOnceShown(history, "SNCF VOYAGEURS")
        // The text view itself is not long-clickable, so the loop climbs through its parents to
        // the first ancestor that is. If none is found, the loop ends at null and the !! fails the
        // test.
        var row: View? = history.window.decorView.findViewWithText("SNCF VOYAGEURS")
        while (row != null && !row.isLongClickable) row = row.parent as? View
        assertTrue(row!!.performLongClick())

        val transactions = koin.get<TransactionRepository>()
        // The long press must flag transaction 1 on the server. The following call leaves it
        // unflagged again for the other tests sharing that server.
        assertTrue(waitUntil { transactions.getTransaction(1).blockingGet().isFlagged })
        transactions.updateFlagged(1, false).blockingGet()
    }

    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches on case-insensitive containment. The first match in
        // traversal order is returned, or null if nothing matches.
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull()
    }
}
