/*
 * Shows a paged transaction history list and serves as the view for TransactionHistoryPresenter.
 * Launch arguments carry a history input, a product label and a sync flag. The input and the flag
 * are handed to the injected presenter, and the label is passed on when product details are
 * opened. The presenter drives the screen through the view methods: onPageLoaded shows the shimmer
 * and the header, showTransactions turns HistoryItem entries into adapter rows, and showError or
 * showEmptyState hide the list. User actions such as selecting, flagging, searching, filtering and
 * paging go back to the presenter, and screen changes go through Navigator.
 */
package fr.lantabex.pulsar.accounts.ui.product.history.augmented

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.AccountItem
import fr.lantabex.pulsar.accounts.ui.common.adapter.item.TransactionAdapter
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.extension.android.argument
import fr.lantabex.pulsar.sdk.utils.extension.android.showDialog
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.AnimRes
import unnamed.ArrayRes
import unnamed.BannerItem
import unnamed.BaseItem
import unnamed.DialogContent
import unnamed.EntryDecoration
import unnamed.GlobalOperationInput
import unnamed.HeaderItem
import unnamed.HistoryItem
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.MessageItem
import fr.lantabex.pulsar.accounts.navigation.Navigator
import unnamed.SpacerItem
import unnamed.StringRes
import unnamed.TitleItem
import unnamed.TransactionEntryAdapter
import unnamed.TransactionFilter
import unnamed.TransactionHistoryPresenter
import unnamed.TransactionHistoryView
import unnamed.TransactionListHistoryBinding
import unnamed.TransactionListItem
import unnamed.TransactionSource
import unnamed.TransactionsExportInput
import unnamed.TransactionsHistoryInput
import unnamed.dpToPx
import unnamed.launchHelp
import unnamed.viewBinding

/**
 * Bundle keys written by newInstance and read back by the presenter injection and the label
 * delegate, so both sides must use the same constant.
 */
private const val KEY_TRANSACTION_HISTORY_INPUT = "KEY_TRANSACTION_HISTORY_INPUT"
private const val KEY_PRODUCT_LABEL_FOR_TAG = "KEY_PRODUCT_LABEL_FOR_TAG"
private const val KEY_PFM_SYNCHRONIZED = "KEY_PFM_SYNCHRONIZED"

class TransactionHistoryFragment :
    PresenterFragment<TransactionHistoryView, TransactionHistoryPresenter>(LayoutRes.history_activity),
    TransactionHistoryView {

    companion object Factory {

        /**
         * The presenter injection raises error() when the arguments bundle is absent, so the
         * fragment should be created through this factory rather than the bare constructor.
         */
        fun newInstance(
            transactionsHistoryInput: TransactionsHistoryInput,
            productLabelForTag: String,
            pfmSynchronized: Boolean
        ): TransactionHistoryFragment {
            return TransactionHistoryFragment().apply {
                arguments = bundleOf(
                    KEY_TRANSACTION_HISTORY_INPUT to transactionsHistoryInput,
                    KEY_PRODUCT_LABEL_FOR_TAG to productLabelForTag,
                    KEY_PFM_SYNCHRONIZED to pfmSynchronized
                )
            }
        }
    }

    override val presenter: TransactionHistoryPresenter
        get() = viewModel

    /**
     * The block runs lazily on first access to viewModel, which happens in onViewCreated via
     * isPfmSynchronized, so arguments must be set by then. Values go to parametersOf in the order
     * input, then flag. getBoolean yields false for a missing key, so the second error() is
     * reached only when arguments itself is null.
     */
    private val viewModel: TransactionHistoryPresenter by inject {
        val transactionsHistoryInput = arguments?.getParcelable<Parcelable>(KEY_TRANSACTION_HISTORY_INPUT)
            ?: error("Empty parcel")

        val pfmSynchronized = arguments?.getBoolean(KEY_PFM_SYNCHRONIZED)
            ?: error("Missing pfm synchronization value")

        parametersOf(transactionsHistoryInput, pfmSynchronized)
    }

    private val productLabelForTag by argument<String>(KEY_PRODUCT_LABEL_FOR_TAG)
    private val binding by viewBinding(TransactionListHistoryBinding::bind)

    /**
     * Assigned in onViewCreated; view callbacks that arrive before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionsAdapter: TransactionEntryAdapter<Any>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dynamicItemTypes = listOf(
            LayoutRes.pending_transaction,
            LayoutRes.transaction
        )

        // The adapter receives the presenter's sync flag once, at creation, together with the two
        // row layouts listed above.
        transactionsAdapter = TransactionEntryAdapter(dynamicItemTypes, viewModel.isPfmSynchronized)

        binding.recyclerView.apply {
            setHasFixedSize(false)
            adapter = transactionsAdapter
            addItemDecoration(EntryDecoration(transactionsAdapter))
            // Scrolling near the end asks the presenter for the next page; the resulting rows
            // arrive later through showTransactions.
            setOnLoadNextPage { viewModel.onLoadNextPage() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the presenter is notified each time the
        // screen comes back into view.
        viewModel.onViewResumed()
    }

    /**
     * The when over the sealed HistoryItem must stay exhaustive. Transaction rows get select and
     * flag callbacks, the header gets search and filter callbacks, and account rows get an empty
     * click handler.
     */
    private fun createItem(historyItem: HistoryItem): BaseItem<out Any> {
        return when (historyItem) {
            is HistoryItem.Spacer -> SpacerItem(historyItem)
            is HistoryItem.Transaction ->
                TransactionAdapter(
                    historyItem.transactionUIModel,
                    viewModel::onTransactionSelected,
                    this::onTransactionFlagged
                )
            is HistoryItem.Message -> MessageItem(historyItem.message)
            is HistoryItem.Header -> HeaderItem(
                historyItem,
                resourceProvider,
                viewModel::onSearchClicked,
                this::openFilter
            )
            is HistoryItem.Account -> AccountItem(historyItem.transactionUIModel) {}
            is HistoryItem.Banner -> BannerItem(historyItem)
            is HistoryItem.Title -> TitleItem(historyItem)
        }
    }

    /**
     * Tells the presenter about the unchanged model, then swaps in a copy with isFlagged inverted
     * (false becomes true). The replaced row is found by equality with the old model, so the
     * predicate still matches the row currently in the adapter.
     */
    private fun onTransactionFlagged(item: TransactionAdapter) {
        viewModel.onTransactionFlagChanged(item.transactionUIModel)
        transactionsAdapter.replaceItem(
            TransactionAdapter(
                item.transactionUIModel.copy(isFlagged = !item.transactionUIModel.isFlagged),
                viewModel::onTransactionSelected,
                this::onTransactionFlagged
            )
        ) { it.transactionUIModel == item.transactionUIModel }
    }

    /**
     * The dialog checks the label at the current filter's ordinal, and the tapped index maps back
     * through values()[which]. For example, tapping the third label selects values()[2], so
     * filter_labels must list entries in TransactionFilter declaration order.
     */
    private fun openFilter() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StringRes.filter_by_text)
            .setSingleChoiceItems(
                ArrayRes.filter_labels,
                viewModel.filter.ordinal
            ) { dialog, which ->
                dialog.dismiss()
                viewModel.onFilterSelected(TransactionFilter.values()[which])
            }
            .create()
            .show()
    }

    private fun runLayoutAnimation() {
        binding.recyclerView.apply {
            // Uses the fragment's context, which is null if the fragment is detached; the
            // fall-down animation plays on the next layout pass.
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                this@TransactionHistoryFragment.context,
                AnimRes.layout_animation_fall_down
            )
            scheduleLayoutAnimation()
        }
    }

    override fun openTransactionsExport(input: TransactionsExportInput) {
        Navigator.openTransactionsExport(requireActivity(), input)
    }

    override fun showTransactions(items: List<TransactionListItem>, showAnim: Boolean) {
        // List entries that are not HistoryItem are dropped rather than shown.
        val transactionItems = items.mapNotNull {
            when (it) {
                is HistoryItem -> createItem(it)
                else -> null
            }
        }

        transactionsAdapter.setItems(transactionItems)

        // The fall-down animation runs only after the shimmer has finished hiding; when showAnim
        // is false, the shimmer state is left as it is.
        if (showAnim) binding.shimmering.shimmeringLayout.hideShimmer { runLayoutAnimation() }
    }

    override fun showError() {
        // Both the shimmer and the list are hidden, so only the error dialog remains, shown under
        // the import_export_error id.
        binding.shimmering.shimmeringLayout.hideShimmer()
        binding.recyclerView.isVisible = false
        showDialog(
            IdRes.import_export_error,
            DialogContent.of(
                requireContext().getString(StringRes.an_error_occurred),
                requireContext().getString(StringRes.an_error_occurred_detail)
            )
        )
    }

    override fun showInfoDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(StringRes.transaction_details_info)
            .setPositiveButton(StringRes.understood) { _, _ -> /* no-op */ }
            .create()
            .show()
    }

    override fun onPageLoaded(hasTransactions: Boolean) {
        // The shimmer is shown on every page load. When transactions exist, the adapter is cut
        // down to just the header, and the shimmer is pushed down by 96dp so the header stays
        // visible above it. No code here resets that margin.
        binding.shimmering.shimmeringLayout.showShimmer()
        if (hasTransactions) {
            transactionsAdapter.setItems(listOf(createItem(HistoryItem.Header)))
            // Leaves room for the header item above the shimmer
            val shimmeringLayout: View = binding.shimmering.shimmeringLayout
            val params = shimmeringLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = requireContext().dpToPx(96)
            shimmeringLayout.layoutParams = params
        }
    }

    /**
     * The empty state swaps the list for the noHistory view and stops the shimmer.
     */
    override fun showEmptyState() {
        with(binding) {
            shimmering.shimmeringLayout.hideShimmer()
            recyclerView.isVisible = false
            noHistory.isVisible = true
        }
    }

    override fun openTransactionDetails(index: Int, accountId: Int, transactionsCount: Int, source: TransactionSource) {
        Navigator.openTransactionDetails(requireActivity(), index, accountId, transactionsCount, source)
    }

    override fun openProductDetails(productId: String) {
        // The product label taken from the launch arguments travels with the product id to the
        // details screen.
        Navigator.openProductDetails(requireActivity(), productId, productLabelForTag)
    }

    override fun openHelpScreen() {
        requireContext().launchHelp()
    }

    override fun openGlobalOperation(input: GlobalOperationInput) {
        Navigator.openGlobalOperation(requireActivity(), input)
    }
}
