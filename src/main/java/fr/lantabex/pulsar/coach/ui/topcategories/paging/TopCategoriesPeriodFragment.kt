/*
 * Shows the top categories of one kind, expenses or incomes, for a period the user can change. The
 * kind is stored in the fragment arguments and passed to the presenter when it is injected. The
 * presenter drives the screen through showLoading, showError, showEmpty and showSeries, and a load
 * is requested on every resume. Moving between periods goes through a PagingMediator bound to the
 * paging view and to a listener that forwards to the presenter or opens a period choice dialog.
 */
package fr.lantabex.pulsar.coach.ui.topcategories.paging

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.CoachAnimations
import unnamed.CoachDestination
import unnamed.CoachLayouts
import unnamed.EntryAdapter
import unnamed.EntryItem
import unnamed.ItemItem
import unnamed.PagingMediator
import unnamed.PeriodChoiceDialog
import unnamed.PeriodDialogListener
import unnamed.PeriodSelectionAdapter
import unnamed.TopCategoriesPeriodFragmentBinding
import unnamed.TopCategoriesPeriodPresenter
import unnamed.TopCategoriesPeriodView
import unnamed.TotalItem
import unnamed.TransferStrings
import unnamed.UiModel
import unnamed.navigate
import unnamed.setup
import unnamed.viewBinding

class TopCategoriesPeriodFragment : PresenterFragment<TopCategoriesPeriodView, TopCategoriesPeriodPresenter>(
    CoachLayouts.top_categories_period_fragment
), TopCategoriesPeriodView {
    companion object {
        /**
         * The flag is stored in the arguments rather than passed to a constructor so that it
         * survives when the fragment is recreated.
         */
        fun newInstance(isIncome: Boolean) =
            TopCategoriesPeriodFragment().apply {
                arguments = bundleOf("IS_INCOME" to isIncome)
            }
    }

    private val binding by viewBinding(TopCategoriesPeriodFragmentBinding::bind)
    /**
     * The arguments are read again on every access. checkNotNull throws only when the arguments
     * are null, because getBoolean returns false for a missing key.
     */
    private val isIncome: Boolean get() = checkNotNull(arguments?.getBoolean("IS_INCOME")) {
        "Income property is missing"
    }

    override val presenter: TopCategoriesPeriodPresenter
        get() = viewModel

    /**
     * The parameter lambda runs on the first access to the presenter, so the arguments must be set
     * by then.
     */
    private val viewModel: TopCategoriesPeriodPresenter by inject {
        parametersOf(isIncome)
    }
    private val seriesAdapter = EntryAdapter<UiModel>()
    /**
     * This field is assigned in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediator: PagingMediator
    /**
     * The mediator calls these methods. Each method other than selectPeriod simply forwards to the
     * presenter.
     */
    private val dialogListener = object : PeriodDialogListener {
        override fun showPrevious() = viewModel.onPreviousPeriod()
        override fun canShowNext() = viewModel.hasNextPeriod()
        override fun showNext() = viewModel.onNextPeriod()
        override fun canShowPrevious() = viewModel.hasPreviousPeriod()
        override fun getItem() = viewModel.getPeriodLabel()
        override fun selectPeriod() {
            flowRouter.trackPage(pageName = "comptes_application_Pageload_affichagepopinperiodeanalysetopcategories")

            val dialog = PeriodChoiceDialog(requireContext()).apply {
                // Inside apply, this is the dialog itself, so the selection adapter receives both
                // the presenter and the dialog it lives in.
                setAdapter(PeriodSelectionAdapter(requireContext(), viewModel, this))
            }

            // The mediator is told when the dialog closes so the paging view can update after a
            // period was picked.
            dialog.setOnDismissListener {
                mediator.onDialogDismissed()
            }

            dialog.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topCategoriesList.apply {
            setHasFixedSize(false)
            adapter = seriesAdapter
            setup(1)
        }
        mediator =
            PagingMediator(
                mediatedPagingView = binding.periodPaging,
                mediatedPeriodDialogListener = dialogListener
            )
    }

    override fun onResume() {
        super.onResume()
        // A load is requested on every resume, not only the first, so the data is fetched again
        // when returning from a category's transactions.
        viewModel.load()
    }

    override fun showError() {
        binding.loader.showFailure(
            TransferStrings.top_categories_error_title,
            TransferStrings.top_categories_error_message
        )
    }

    override fun showLoading() {
        binding.apply {
            topCategoriesList.isVisible = false
            noSeries.isVisible = false
            loader.showProgress(
                TransferStrings.top_categories_loading
            )
        }
    }

    override fun showEmpty() {
        binding.apply {
            // The visibility changes are passed as a block to hideProgress instead of being
            // applied straight away.
            loader.hideProgress {
                noSeries.isVisible = true
                topCategoriesList.isVisible = false
            }
        }
    }

    override fun showSeries(
        dateFrom: String,
        dateTo: String,
        series: List<UiModel>
    ) {
        binding.apply {
            loader.hideProgress {
                noSeries.isVisible = false
                // Each model is mapped together with the period bounds so that tapping an item
                // opens transactions for that same date range.
                seriesAdapter.setItems(
                    items = series.map { it.toAdapterItem(dateFrom, dateTo) }
                )
                topCategoriesList.isVisible = true
                runListAnimation()
            }
        }
    }

    private fun runListAnimation() {
        binding.topCategoriesList.apply {
            // The layout animation is reloaded and scheduled on every new data set, so the fly-up
            // effect plays again each time.
            val controller = AnimationUtils.loadLayoutAnimation(context, CoachAnimations.item_fly_up)
            layoutAnimation = controller
            scheduleLayoutAnimation()
        }
    }

    /**
     * A TotalUiModel becomes a TotalItem with no tap action. An ItemUiModel navigates to its
     * category's transactions for the given from and to dates.
     */
    private fun UiModel.toAdapterItem(from: String, to: String): EntryItem<out UiModel> {
        return when (this) {
            is UiModel.ItemUiModel -> {
                return ItemItem(this) {
                    requireActivity().navigate(
                        CoachDestination.CategoryTransactions(
                            categoryId,
                            name,
                            from,
                            to
                        )
                    )
                }
            }
            is UiModel.TotalUiModel -> TotalItem(uiModel = this)
        }
    }
}
