/*
 * Shows income, expenses and totals for a period, driven by BalancePresenter through the
 * BalanceView callbacks. Each onResume calls loadBalance, and the presenter then reports loading,
 * progress, and one outcome: a list, an empty state or an error. Each outcome swaps visibility
 * between the loader, the empty view and the list. Income/expense rows capture the period dates so
 * their clicks open detail dialogs for that same range.
 */
package fr.lantabex.pulsar.coach.ui.balance

import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.inject
import unnamed.BalanceAmountItem as AmountItem
import unnamed.BalanceBinding
import unnamed.BalanceView
import unnamed.BaseItem
import unnamed.DialogNavigator
import unnamed.DialogRequest
import unnamed.EntryAdapter
import unnamed.ExpensesIncomeItem
import unnamed.PagedCoachActivity
import unnamed.PagingMediator
import unnamed.R
import unnamed.RecyclerViewSetup
import unnamed.UiModel2 as UiModel

class BalanceActivity : PagedCoachActivity<BalanceView, BalancePresenter>(), BalanceView {
    override val presenter: BalancePresenter by inject()
    override val trackingName = "comptes_application_Pageload_affichagepopinperiodeanalyseentreesortieargent"
    /**
     * Inflated on first access, which happens in onCreateContent; NONE skips locking since only
     * the main thread touches views.
     */
    private val binding: BalanceBinding by lazy(LazyThreadSafetyMode.NONE) { BalanceBinding.inflate(layoutInflater) }
    private val adapter = EntryAdapter<UiModel>()

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        setupToolbar(true, true)

        tracker.track("comptes_application_Pageload_entreesortieargent")

        with(binding.balanceRecyclerView) {
            setHasFixedSize(false)
            RecyclerViewSetup.setLinearLayoutManager(this, 1)
            adapter = this@BalanceActivity.adapter
        }

        // Assigned to the inherited pagingMediator field, routing the paging view's actions to the
        // base class's actionsHandler.
        pagingMediator = PagingMediator(binding.paging, actionsHandler)
    }

    /**
     * The dates are not stored; they are captured in each row's click lambdas, so dialogs use the
     * range of the most recent load.
     */
    override fun showBalance(items: List<UiModel>, dateFrom: String, dateTo: String) {
        adapter.setItems(items.map { it.toAdapterItem(dateFrom = dateFrom, dateTo = dateTo) })
        // The list is revealed only in the hide callback, after the loader finishes hiding.
        binding.loader.hide {
            binding.noBalance.visibility = View.GONE
            binding.balanceRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        binding.loader.reset()
        binding.noBalance.visibility = View.GONE
        binding.balanceRecyclerView.visibility = View.GONE

        binding.loader.show()
    }

    override fun showNoBalance() {
        binding.loader.hide {
            binding.noBalance.visibility = View.VISIBLE
            binding.balanceRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Unlike the other states, the error is shown inside the loader itself and the other views are
     * hidden at once.
     */
    override fun showError(titleRes: Int, messageRes: Int) {
        binding.loader.showError(titleRes, messageRes)
        binding.noBalance.visibility = View.GONE
        binding.balanceRecyclerView.visibility = View.GONE
    }

    override fun setLoaderProgress(progress: Int, max: Int) {
        binding.loader.updateProgress(progress, max)
    }

    /**
     * Reloads on every return to the foreground, not only on creation, so the figures refresh
     * after leaving the screen.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadBalance()
    }

    /**
     * Used as an expression with no else branch, so UiModel must be sealed; the first lambda
     * handles income clicks, the second expenses.
     */
    private fun UiModel.toAdapterItem(dateFrom: String, dateTo: String): BaseItem<out UiModel> = when (this) {
        is UiModel.IncomeExpensesUiModel -> ExpensesIncomeItem(
            this,
            { showIncomeDialog(dateFrom, dateTo) },
            { showExpensesDialog(dateFrom, dateTo) }
        )

        is UiModel.TotalUiModel -> AmountItem(this)
    }

    private fun showExpensesDialog(dateFrom: String, dateTo: String) {
        val title = getString(R.string.account_pulsar_coach_expenses)
        DialogNavigator.show(
            this,
            DialogRequest.Expenses(title, dateFrom, dateTo)
        )
    }

    private fun showIncomeDialog(dateFrom: String, dateTo: String) {
        val title = getString(R.string.account_pulsar_coach_income)
        DialogNavigator.show(
            this,
            DialogRequest.Income(title, dateFrom, dateTo)
        )
    }
}
