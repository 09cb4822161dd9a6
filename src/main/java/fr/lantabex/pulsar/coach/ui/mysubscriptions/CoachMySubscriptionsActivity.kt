/*
 * Lists the user's subscriptions for the period chosen in the paging control, with the presenter
 * deciding what to show. The screen has three states: a loader while loading, the list, and an
 * empty message. Both the list and empty states switch views inside the loader's hide call.
 * Lifecycle order matters here: onCreateView sets the starting period and creates pagingMediator,
 * and each onResume refreshes that mediator before asking the presenter to reload.
 */
package fr.lantabex.pulsar.coach.ui.mysubscriptions

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.CoachMySubscriptionsBinding
import unnamed.CoachMySubscriptionsPresenter
import unnamed.CoachMySubscriptionsView
import unnamed.EntryAdapter
import unnamed.MerchantNavigation
import unnamed.PagedCoachActivity
import unnamed.PagingMediator
import unnamed.SubscriptionUiModel
import unnamed.TransferStrings
import unnamed.setupLinearLayoutManager

class CoachMySubscriptionsActivity :
    PagedCoachActivity<CoachMySubscriptionsView, CoachMySubscriptionsPresenter>(), CoachMySubscriptionsView {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { CoachMySubscriptionsBinding.inflate(layoutInflater) }
    override val presenter: CoachMySubscriptionsPresenter by inject()
    override val trackingName = "comptes_application_Pageload_affichagepopinperiodeanalysemesabonnements"
    private val subscriptionsAdapter = EntryAdapter<SubscriptionUiModel>()

    override fun onCreateView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(true, true)
        // savedInstanceState is null only on first creation, so the period is reset to a year
        // once; after a recreation the current period is kept.
        presenter.setPeriodReset(savedInstanceState == null)
        with(binding.subscriptionsRecyclerView) {
            setHasFixedSize(false)
            adapter = subscriptionsAdapter
            setupLinearLayoutManager(RecyclerView.VERTICAL)
        }
        // Must be assigned here, because onResume, which runs after onCreate, calls refresh on it.
        pagingMediator = PagingMediator(binding.mySubscriptionsDatesPaging, actionsHandler)
    }

    /**
     * The adapter content is replaced by the given items; the header comes first, as the presenter
     * builds it.
     */
    override fun showSubscriptions(subscriptions: List<BaseItem<out SubscriptionUiModel>>) {
        subscriptionsAdapter.setItems(subscriptions)
        binding.subscriptionsLoader.hide {
            binding.noSubscriptions.isVisible = false
            binding.subscriptionsRecyclerView.isVisible = true
        }
    }

    override fun showNoSubscriptions() {
        binding.subscriptionsLoader.hide {
            binding.noSubscriptions.isVisible = true
            binding.subscriptionsRecyclerView.isVisible = false
        }
    }

    /**
     * Both content views are hidden before the loader is shown, so during a load only the loader
     * is visible.
     */
    override fun showLoadingState() {
        binding.noSubscriptions.isVisible = false
        binding.subscriptionsRecyclerView.isVisible = false
        binding.subscriptionsLoader.showLoading()
    }

    override fun showLoader(count: Int, delay: Int) {
        binding.subscriptionsLoader.showError(count, delay)
    }

    override fun showTechnicalError() {
        binding.subscriptionsLoader.showError(TransferStrings.genericErrorTitle, TransferStrings.genericErrorMessage)
    }

    override fun openMerchant(merchantId: String) {
        MerchantNavigation.openMerchantDetail(this, merchantId)
    }

    override fun onResume() {
        super.onResume()
        // The paging control is refreshed before the presenter reloads data for the current
        // period.
        pagingMediator.refresh()
        presenter.onResume()
    }
}
