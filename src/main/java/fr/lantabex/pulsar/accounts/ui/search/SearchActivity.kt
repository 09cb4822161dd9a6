/*
 * Displays a transaction search. Typed text goes to the presenter, which answers through the view
 * methods with suggestions, with transactions under date headers and a summary, or with a status
 * text for the empty, loading and error cases. The presenter is injected with the intent's account
 * id, which is null when the extra is absent. Every list change replaces the adapter's whole
 * content. The items last displayed are kept so that a selected transaction can be found again by
 * its technical id before its global operation opens.
 */
package fr.lantabex.pulsar.accounts.ui.search

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.accounts.navigation.Navigator
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.TransactionAdapter
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.GlobalOperationInput
import unnamed.GlobalOperationSource
import unnamed.LabelFactory
import unnamed.PageItem
import unnamed.R
import unnamed.SearchContract
import unnamed.SearchItem
import unnamed.SearchItemListener
import unnamed.SearchView
import unnamed.TextModelItem
import unnamed.TransactionDetailsArgs
import unnamed.TransactionListRoute
import unnamed.TransactionSource
import unnamed.ViewHolder

/** Text search among the transactions (of one account, or of all): suggested labels, then the transactions found. */
class SearchActivity : BaseActivity2<SearchView, SearchContract>(), SearchView {

    override val presenter: SearchContract by inject { parametersOf(intent.getStringExtra(EXTRA_ACCOUNT_ID)) }

    override val contentLayoutRes: Int = R.layout.transaction_search_activity

    /**
     * The cast runs on each access, so the presenter must also implement the item listener or any
     * typing or tap throws a ClassCastException.
     */
    private val listener: SearchItemListener get() = presenter as SearchItemListener
    private val listAdapter = EntryAdapter<Any>()
    /**
     * Holds the page items last passed to displayItems and is read only by openTransactionDetails.
     */
    private var shown: List<PageItem> = emptyList()

    override fun initView(savedInstanceState: Bundle?) {
        requireViewById<RecyclerView>(R.id.searchResults).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchActivity.listAdapter
        }
        // Every edit, including one made by setQuery, forwards the whole text, and a null editable
        // is sent as an empty string.
        requireViewById<EditText>(R.id.searchQuery).doAfterTextChanged { listener.onQueryTextChange(it?.toString().orEmpty()) }
    }

    override fun showItems(items: List<PageItem>, isFirstLoad: Boolean) = displayItems(items, isFirstLoad)

    override fun displayItems(items: List<PageItem>, isFirstLoad: Boolean) {
        // Any result clears the status line first, so an earlier empty, error or loading message
        // does not stay under the list.
        status("")
        shown = items
        // Item kinds not matched below yield null and are left out of the list.
        listAdapter.setItems(items.mapNotNull { item ->
            when (item) {
                is SearchItem.DateHeader -> TextModelItem(LabelFactory.fromString(item.date))
                is SearchItem.Transaction -> TransactionAdapter(item.uiModel, listener::onTransactionSelected) {}
                is SearchItem.Summary -> TextModelItem(
                    LabelFactory.fromRes(R.string.search_summary, item.summary.count, item.summary.amount.formatted())
                )
                // Loading is matched as a single object and becomes a row, so a page still loading
                // shows its message inside the list.
                SearchItem.Loading -> TextModelItem(LabelFactory.fromRes(R.string.search_loading))
                else -> null
            }
        })
    }

    override fun showEmptyState() {
        listAdapter.setItems(emptyList())
        status(getString(R.string.search_no_result))
    }

    /**
     * Only the status changes, and the results already listed stay visible.
     */
    override fun showLoadError() = status(getString(R.string.search_error))

    override fun showInitialState() {
        listAdapter.setItems(emptyList())
        status("")
    }

    // The presenter clears the results and shows the loading from the thread of its query's debounce.
    override fun clearResults() = runOnUiThread { listAdapter.setItems(emptyList()) }

    /**
     * Hops to the UI thread for the same reason as clearResults.
     */
    override fun showLoading() = runOnUiThread { status(getString(R.string.search_loading)) }

    override fun showNoSuggestions() {
        listAdapter.setItems(emptyList())
        status(getString(R.string.search_no_suggestion))
    }

    override fun showSuggestions(suggestions: List<SearchItem.Suggestion>) {
        status("")
        listAdapter.setItems(suggestions.map { SuggestionItem(it, listener::onSuggestionSelected) })
    }

    override fun setQuery(query: String) {
        requireViewById<EditText>(R.id.searchQuery).setText(query)
    }

    /** Opens a card's global operation found (the presenter sends those only). */
    override fun openTransactionDetails(args: TransactionDetailsArgs) {
        // Returns silently when the transaction is not among the items last displayed, or when its
        // source is not a card's global operation.
        val transaction = shown.filterIsInstance<SearchItem.Transaction>().firstOrNull { it.uiModel.technicalId == args.technicalId } ?: return
        val card = transaction.uiModel.source as? GlobalOperationSource ?: return
        Navigator.openGlobalOperation(this, GlobalOperationInput(card.cardId, transaction.uiModel.id, args.isAccountOperation))
    }

    /**
     * The pager's source is the search itself: the chosen suggestion's label (empty when there is
     * none) and the route's account id.
     */
    override fun openTransactionPager(index: Int, count: Int, total: Int, params: TransactionListRoute.Params) {
        Navigator.openTransactionDetails(
            this, index, count, total, TransactionSource.Search(params.suggestion?.label.orEmpty(), params.accountId)
        )
    }

    override fun showFeatureUnavailable() {
        Toast.makeText(this, R.string.search_feature_unavailable, Toast.LENGTH_SHORT).show()
    }

    private fun status(text: String) {
        requireViewById<TextView>(R.id.searchStatus).text = text
    }

    /** A suggested label: tapping it shows the transactions that carry it. */
    private class SuggestionItem(model: SearchItem.Suggestion, private val onSelected: (SearchItem.Suggestion) -> Unit) :
        BaseItem<SearchItem.Suggestion>(model, R.layout.accounts_text_item) {
        /**
         * Shows the label of the suggestion's account and reports the whole suggestion on tap.
         */
        override fun bind(holder: ViewHolder) {
            (holder.itemView as TextView).text = model.account.label
            holder.itemView.setOnClickListener { onSelected(model) }
        }
    }

    companion object {
        const val EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID"
    }
}
