/*
 * Shows a subscription's amount, logo and title above a paged list of its transactions for a
 * chosen period. The presenter is built with the subscription id and a page size of 20, and it
 * pushes the detail and the transaction pages through the view methods. Scrolling to the end of
 * the list asks it for the next page. Period navigation goes through a PagingMediator bound to the
 * paging bar; its handler forwards previous, next, label and selection to the presenter and opens
 * a period dialog. The mediator is refreshed on each resume and whenever a transaction load
 * starts.
 */
package fr.lantabex.pulsar.coach.ui.subscriptiondetail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.accounts.navigation.Navigator
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.BaseItem
import unnamed.CoachLoadingItem
import unnamed.CoachSubscriptionDetailBinding
import unnamed.CoachTransactionItem
import unnamed.EntryAdapter
import unnamed.HeaderItem
import unnamed.PageItem
import unnamed.PagingActionsHandler
import unnamed.PagingMediator
import unnamed.PeriodSelectionAdapter
import unnamed.PeriodSelectionDialog
import unnamed.SubscriptionDetailItem
import unnamed.SubscriptionDetailView
import unnamed.TransactionSource

/** A subscription (a merchant paid again and again): its price and its transactions of the period, page by page. */
class SubscriptionDetailActivity : BaseActivity2<SubscriptionDetailView, SubscriptionDetailPresenter>(), SubscriptionDetailView {

    override val presenter: SubscriptionDetailPresenter by inject {
        // A missing subscription id is passed as "".
        parametersOf(intent.getStringExtra(EXTRA_SUBSCRIPTION_ID).orEmpty(), PAGE_SIZE)
    }
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachSubscriptionDetailBinding.inflate(layoutInflater) }
    private val adapter = EntryAdapter<Any>()
    /**
     * Built in initView, after the binding exists; the handler's dismiss listener reads it only
     * once a dialog has been shown.
     */
    private lateinit var mediator: PagingMediator

    private val pagingHandler = object : PagingActionsHandler {
        override fun showPrevious() = presenter.onPreviousPeriodClicked()
        override fun canShowPrevious() = presenter.hasPreviousPeriod()
        override fun canShowNext() = presenter.hasNextPeriod()
        override fun showNext() = presenter.onNextPeriodClicked()
        override fun getItem() = presenter.getFormattedLabel()
        override fun selectPeriod() {
            val dialog = PeriodSelectionDialog(this@SubscriptionDetailActivity)
            dialog.setAdapter(PeriodSelectionAdapter(this@SubscriptionDetailActivity, presenter, dialog))
            // Tells the mediator the dialog closed, whether or not a period was picked.
            dialog.setOnDismissListener { mediator.onDialogDismissed() }
            dialog.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        binding.transactionsList.layoutManager = LinearLayoutManager(this)
        binding.transactionsList.adapter = adapter
        binding.transactionsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Asks for the next page only while scrolling down with the last row on screen:
                // with 20 rows, a last visible position of 19 is at least 19 and triggers it. It
                // can fire on several scroll events in a row while that row stays visible.
                if (dy > 0 && last >= adapter.itemCount - 1) presenter.loadNext()
            }
        })
        mediator = PagingMediator(binding.paging, pagingHandler)
    }

    /** Each showing, the first included, loads the subscription's detail (its price) and its first page. */
    override fun onResume() {
        super.onResume()
        // The mediator is refreshed before the presenter starts its reload.
        mediator.refresh()
        presenter.onResume()
    }

    override fun showDetailLoading() = binding.detailLoader.show()

    override fun hideDetailLoading() = binding.detailLoader.hide()

    override fun setAmount(amount: String) {
        binding.amount.text = amount
        binding.amount.visibility = View.VISIBLE
    }

    override fun hideAmount() {
        binding.amount.visibility = View.GONE
    }

    override fun showDetailError() = binding.detailLoader.showError(unnamed.TransferStrings.genericErrorMessage)

    override fun setIcon(icon: Int) = binding.logo.setImageResource(icon)

    override fun setLogo(logo: Bitmap) = binding.logo.setImageBitmap(logo)

    override fun setTitle(title: String) {
        binding.title.text = title
        // The same title goes in the header and in the action bar.
        supportActionBar?.title = title
    }

    override fun showTransactionsLoading() {
        // Each transactions load also refreshes the paging bar.
        mediator.refresh()
        binding.loader.show()
    }

    override fun setItems(items: List<PageItem>, isFirstLoad: Boolean) {
        adapter.setItems(items.map { it.toRow() })
    }

    override fun showItems(items: List<PageItem>, isFirstLoad: Boolean) {
        binding.loader.hide()
        setItems(items, isFirstLoad)
    }

    override fun showEmptyState() {
        // Old rows are cleared so they don't show behind the empty message.
        adapter.setItems(emptyList())
        binding.loader.showEmpty(unnamed.TransferStrings.subscription_detail_transactions_header, unnamed.R.string.coach_no_transactions)
    }

    override fun showLoadError() =
        binding.loader.showError(unnamed.TransferStrings.genericErrorTitle, unnamed.TransferStrings.genericErrorMessage)

    override fun openTransactionDetail(transactionId: Int, count: Int, pageCount: Int, source: TransactionSource) =
        Navigator.openTransactionDetails(this, transactionId, count, pageCount, source)

    override fun showTransactionUnavailable() {
        Toast.makeText(this, unnamed.R.string.coach_transaction_unavailable, Toast.LENGTH_SHORT).show()
    }

    /**
     * A Header becomes a header row and a TransactionRow becomes a transaction row whose click
     * goes to the presenter. Any other kind of item becomes a loading row.
     */
    private fun PageItem.toRow(): BaseItem<*> = when (this) {
        is SubscriptionDetailItem.Header -> HeaderItem(title)
        is SubscriptionDetailItem.TransactionRow -> CoachTransactionItem(transaction) { presenter.onTransactionClicked(it) }
        else -> CoachLoadingItem()
    }

    companion object {
        const val EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID"
        /**
         * Rows asked for per page.
         */
        private const val PAGE_SIZE = 20
    }
}
