/*
 * Lists the transactions of one category between two dates. The activity reads the category id,
 * name and dates from its intent and passes the id and dates to the presenter through injection.
 * The presenter's start shows the loader and fetches one page from the repository. It maps the
 * page's items to transactions, then calls showTransactions, showEmpty or showError.
 */
package fr.lantabex.pulsar.coach.ui.topcategories

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.coach.data.CoachRepository
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.AccountsJson
import unnamed.BasePresenter
import unnamed.CoachCategoryTransactionsBinding
import unnamed.CoachTransactionRow
import unnamed.EntryAdapter
import unnamed.Scheduler
import unnamed.Transaction
import unnamed.setupLinearLayoutManager

/** The transactions of a category over a period. */
interface CategoryTransactionsView {
    fun showLoading()
    fun showTransactions(transactions: List<Transaction>)
    fun showEmpty()
    fun showError()
}

/** Loads the transactions of a category between two dates (API format). */
class CategoryTransactionsPresenter(
    scheduler: Scheduler,
    private val repository: CoachRepository,
    private val categoryId: Int,
    private val dateFrom: String,
    private val dateTo: String
) : BasePresenter<CategoryTransactionsView>(scheduler) {

    /**
     * Call order: the loader first, then exactly one of empty, transactions or error.
     */
    override fun start() {
        view.showLoading()
        // Each API item is converted by AccountsJson.transaction. An empty list shows the empty
        // state rather than a blank list, and a failed call shows the error.
        execute(
            repository.getCategoryTransactions(categoryId, dateFrom, dateTo).map { page -> page.items.map { AccountsJson.transaction(it) } },
            { if (it.isEmpty()) view.showEmpty() else view.showTransactions(it) },
            { view.showError() }
        )
    }
}

/** The transactions of a category of the top categories, over the period shown there. */
class CategoryTransactionsActivity : BaseActivity2<CategoryTransactionsView, CategoryTransactionsPresenter>(), CategoryTransactionsView {

    override val presenter: CategoryTransactionsPresenter by inject {
        // Missing extras give category 0 and "" dates, which are passed unchanged.
        parametersOf(
            intent.getIntExtra(EXTRA_CATEGORY_ID, 0),
            intent.getStringExtra(EXTRA_FROM).orEmpty(),
            intent.getStringExtra(EXTRA_TO).orEmpty()
        )
    }
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachCategoryTransactionsBinding.inflate(layoutInflater) }
    private val adapter = EntryAdapter<Any>()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        // The title is null when the name extra is absent.
        title = intent.getStringExtra(EXTRA_CATEGORY_NAME)
        binding.transactionsList.setupLinearLayoutManager(RecyclerView.VERTICAL)
        binding.transactionsList.adapter = adapter
    }

    override fun showLoading() = binding.loader.show()

    override fun showTransactions(transactions: List<Transaction>) {
        // The rows are set before the loader hides, so the list is already filled when it appears.
        adapter.setItems(transactions.map { CoachTransactionRow(it) })
        binding.loader.hide()
    }

    override fun showEmpty() = binding.loader.showEmpty(unnamed.TransferStrings.top_categories_error_title, unnamed.R.string.coach_no_transactions)

    override fun showError() =
        binding.loader.showError(unnamed.TransferStrings.top_categories_error_title, unnamed.TransferStrings.top_categories_error_message)

    companion object {
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        const val EXTRA_FROM = "EXTRA_FROM"
        const val EXTRA_TO = "EXTRA_TO"
    }
}
