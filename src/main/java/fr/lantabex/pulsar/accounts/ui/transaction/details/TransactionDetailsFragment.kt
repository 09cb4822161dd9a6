/*
 * Shows one transaction's details in a fragment. The transaction id and list position come from
 * the arguments bundle, which newInstance fills. The presenter loads the transaction when the view
 * is created and again on every resume. It then calls back into the view methods (showHeader,
 * showCategory, showMap, showDetails and the navigation methods) to fill the header and a vertical
 * container of rows. showDetails empties that container except for the map slot, then rebuilds it
 * through addRow, which hands each item to a builder that appends a row and, for most types, a
 * divider. The map is a child MapFragment attached once in onViewCreated and shown or hidden by
 * the presenter.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.details

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.accounts.R
import fr.lantabex.pulsar.accounts.ui.transaction.wronglabel.WrongLabelActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.extension.android.launchActivity
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.Color
import unnamed.FlowFactory
import unnamed.GeoPoint
import unnamed.KeyboardUtils
import unnamed.LabelFactory
import unnamed.LabelInput
import unnamed.ListItemIconBinding
import unnamed.ListItemImageBinding
import unnamed.ListItemLabelBinding
import unnamed.ListItemSwitchBinding
import unnamed.ListItemTextListBinding
import unnamed.ListItemValueBinding
import fr.lantabex.pulsar.accounts.navigation.Navigator
import unnamed.RowFactory
import androidx.appcompat.view.ContextThemeWrapper
import unnamed.Transaction
import unnamed.TransactionCategory
import unnamed.TransactionDetailsFragmentBinding
import unnamed.TransactionDetailsPresenter
import unnamed.TransactionDetailsView
import unnamed.TransactionItem
import unnamed.colorCompat
import unnamed.dimenPx
import unnamed.dpToPx
import unnamed.resolveColor
import unnamed.themeColor
import unnamed.tintedDrawable
import unnamed.viewBinding

class TransactionDetailsFragment : PresenterFragment<TransactionDetailsView, TransactionDetailsPresenter>(R.layout.transaction_details_fragment),
    TransactionDetailsView {

    /**
     * Read from the arguments on every access. The exception is thrown only when the arguments
     * bundle is null; a bundle without this key gives 0 from getInt instead.
     */
    private val transactionId: Int
        get() = arguments?.getInt("KEY_TRANSACTION_ID") ?: throw IllegalStateException("Empty id")
    private val transactionPosition: Int
        get() = arguments?.getInt("KEY_TRANSACTION_POSITION") ?: throw IllegalStateException("Empty position")

    private val binding by viewBinding(TransactionDetailsFragmentBinding::bind)

    /**
     * Reuses a MapFragment that the child fragment manager already holds in R.id.map_fragment,
     * such as one restored with saved state, and otherwise creates a new one. onViewCreated
     * attaches it only when it is not yet added.
     */
    private val mapFragment by lazy { childFragmentManager.findFragmentById(R.id.map_fragment) as? MapFragment ?: MapFragment() }

    /**
     * The row is inflated straight into the container, and its divider is appended after it. The
     * click handler opens the link by the fragment's transactionId, not by the item's value.
     */
    private fun addLinkRow(item: TransactionDetailItem.LinkRow) {
        val inflater = requireActivity().layoutInflater
        val rowBinding = ListItemLabelBinding.inflate(inflater, binding.transactionDetails, true)
        addDivider()
        item.label.resolve(requireContext()).let { label ->
            val labelTextView = RowFactory.bindRow(rowBinding, label, item.value)

            labelTextView.setOnClickListener { Navigator.openLink(requireActivity(), transactionId) }
        }
    }

    private fun addValueRow(item: TransactionDetailItem.ValueRow) {
        val inflater = requireActivity().layoutInflater
        val rowBinding = ListItemValueBinding.inflate(inflater, binding.transactionDetails, true)
        addDivider()

        rowBinding.label.text = item.content.first.resolve(requireContext())

        // An empty second value hides the value view, but its text is still assigned.
        rowBinding.value.isVisible = item.content.second.isNotEmpty()
        rowBinding.value.text = item.content.second
        rowBinding.value.refresh()

        if (item.isHyperText) {
            rowBinding.value.applyHyperTextStyle()
        }
    }

    private fun addSwitchRow(item: TransactionDetailItem.SwitchRow) {
        val inflater = requireActivity().layoutInflater
        val switchBinding = ListItemSwitchBinding.inflate(inflater, binding.transactionDetails, true)
        addDivider()

        // The stored state is applied before the listener is set, so building the row does not
        // report a change to the presenter. Only user toggles call onSwitchChanged.
        with(switchBinding.switchView) {
            text = context.getString(R.string.transaction_details_rows_functional_analytics)

            isChecked = item.checked
            setOnCheckedChangeListener { _, isChecked -> presenter.onSwitchChanged(transactionId, isChecked) }
        }
    }

    /**
     * Wrapping the context in R.style.TransactionDetailsButton styles the button through its
     * theme. Unlike the other row types, no divider is appended after this row.
     */
    private fun addButtonRow(item: TransactionDetailItem.ButtonRow) {
        val button = MaterialButton(
                ContextThemeWrapper(requireContext(), R.style.TransactionDetailsButton)
        ).apply {
            setText(R.string.transaction_details_rows_report_transaction)
            setOnClickListener { item.onClick() }
        }
        // The button spans the full width inside the row margins, and its height wraps its
        // content.
        applyRowMargins(button, LinearLayout.LayoutParams.WRAP_CONTENT)

        binding.transactionDetails.addView(button)
    }

    private fun addIconRow(item: TransactionDetailItem.IconRow) {
        val inflater = requireActivity().layoutInflater
        val rowBinding = ListItemIconBinding.inflate(inflater, binding.transactionDetails, true)
        addDivider()

        rowBinding.label.text = item.label.resolve(requireContext())

        // The tint is resolved to a colour int before it is applied to the drawable.
        val icon = requireContext().tintedDrawable(item.icon, item.tint.resolveColor(requireContext()))
        rowBinding.icon.setImageDrawable(icon)
        // The whole row is the click target, not only the icon.
        rowBinding.root.setOnClickListener { item.onClick() }
    }

    private fun addImageRow(item: TransactionDetailItem.ImageRow) {
        val inflater = requireActivity().layoutInflater
        val rowBinding = ListItemImageBinding.inflate(inflater, binding.transactionDetails, true)
        addDivider()
        rowBinding.imageView.setImageResource(item.icon)
        rowBinding.label.text = item.label.resolve(requireContext())
    }

    private fun addTextListRow(item: TransactionDetailItem.TextListRow) {
        val inflater = requireActivity().layoutInflater
        val rowBinding = ListItemTextListBinding.inflate(inflater, binding.transactionDetails, true)
        addDivider()
        rowBinding.description.text = item.label.resolve(requireContext())
        // Each value is formatted through the template and the results are joined one per line.
        // For example, values ["a", "b"] give two formatted lines, and an empty list gives empty
        // text.
        rowBinding.value.text = item.values.joinToString("\n") { getString(R.string.transaction_details_information_template, it) }
        rowBinding.icon.isGone = true
    }

    /**
     * Called after each row is inflated, so the divider follows its row. A list of n non-button
     * rows therefore ends with a divider.
     */
    private fun addDivider() {
        createDividerView()
    }

    private fun createDividerView() {
        val divider = View(requireContext()).apply {
            setBackgroundColor(context.colorCompat(R.color.transaction_details_divider))
            // A 1 dp high line as wide as the rows, with the same side margins.
            applyRowMargins(this, dpToPx(1))
        }
        binding.transactionDetails.addView(divider)
    }

    // Full width row with the horizontal row margins
    private fun applyRowMargins(view: View, height: Int) {
        // The side margins are applied to both left and right; the top and bottom margins are
        // zero.
        val margin = requireContext().dimenPx(R.dimen.transaction_details_row_margin)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height).apply {
            setMargins(margin, 0, margin, 0)
        }
    }

    /**
     * Rows are appended in the order of the items, so the list order decides the on-screen order.
     */
    private fun addRow(row: TransactionDetailItem) {
        when (row) {
            is TransactionDetailItem.ValueRow -> addValueRow(row)
            is TransactionDetailItem.LinkRow -> addLinkRow(row)
            is TransactionDetailItem.ButtonRow -> addButtonRow(row)
            is TransactionDetailItem.SwitchRow -> addSwitchRow(row)
            is TransactionDetailItem.IconRow -> addIconRow(row)
            is TransactionDetailItem.ImageRow -> addImageRow(row)
            is TransactionDetailItem.TextListRow -> addTextListRow(row)
        }
    }

    private fun setHeaderBackground(headerBackgroundColor: Int) {
        with(binding.backgroundView) {
            background = GradientDrawable().apply {
                mutate()

                setColor(headerBackgroundColor)
                val radius = requireContext().dimenPx(R.dimen.transaction_details_header_radius).toFloat()

                // The array holds x and y radius pairs for top-left, top-right, bottom-right and
                // bottom-left. Only the top corners are rounded: a radius of 16 px gives
                // [16,16,16,16,0,0,0,0].
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
        }
    }

    override fun openWrongLabel(transaction: Transaction) {
        // The extras carry the id of the Transaction passed in by the presenter, not the
        // fragment's argument id. They are put on the intent and are also passed to
        // launchActivity.
        val extras = bundleOf(
            "EXTRA_TRANSACTION_ID" to transaction.id,
        )

        val hostActivity = requireActivity()
        val intent = Intent(hostActivity, WrongLabelActivity::class.java)
            .apply { putExtras(extras) }
        hostActivity.launchActivity(intent, -1, extras)
    }

    override fun navigateBack() {
        Navigator.navigateBack(requireActivity())
    }

    override fun hideKeyboard() {
        KeyboardUtils.hide(requireContext())
    }

    override fun showError(throwable: Throwable) {
        displayError(throwable)
    }

    override fun showCategory(category: TransactionCategory) {
        val label = category.label.resolve(requireContext())

        // The accessibility description is built from a template around the resolved category
        // label, not from the visible label text alone.
        binding.headerCategory.root.contentDescription = LabelFactory.format(R.string.transaction_list_header_category_a11y, label).resolve(requireContext())
        binding.headerCategory.label.text = label
        binding.headerCategory.icon.setImageResource(category.icon)
        binding.headerCategory.label.setTextColor(category.color.resolveColor(requireContext()))
    }

    override fun hideMap() {
        binding.mapSection.isGone = true
    }

    override fun updateMapPosition(latLng: GeoPoint) {
        mapFragment.updatePosition(latLng)
    }

    override fun showMap(name: String, address: String, color: Color, isPosition: Boolean, latLng: GeoPoint?) {
        binding.mapSection.isVisible = true

        mapFragment.showMap(name, address, color, isPosition, latLng)
    }

    override fun showCategoryEdition(dominantColor: Color) {
        // The header only becomes clickable here, so a category without edition shows no pen and
        // opens nothing.
        binding.headerCategory.root.setOnClickListener {
            Navigator.openCategory(requireActivity(), transactionId)
        }
        binding.headerCategory.pen.isVisible = true

        binding.headerCategory.pen.setColorFilter(dominantColor.resolveColor(requireContext()))
    }

    override fun hideCategory() {
        binding.headerCategory.root.isGone = true
    }

    override fun showHeader(header: TransactionItem) {
        binding.title.text = getString(header.titleRes)
        binding.amountLabel.text = header.amountLabel.resolve(requireContext())
        FlowFactory.bindAmount(binding.amount, header.amount)
        binding.dateLabel.text = header.dateLabel.resolve(requireContext())

        val headerBackgroundColor = header.backgroundColor.resolveColor(requireContext())
        setHeaderBackground(headerBackgroundColor = headerBackgroundColor)

        // The amount view receives the same resolved colour that the header background uses.
        binding.amount.setParentBackgroundColor(headerBackgroundColor)
    }

    override fun showDetails(items: List<TransactionDetailItem>) {
        // The children are copied with toList before any removal, so the container is not changed
        // while it is being iterated. Only the view with id map_fragment is kept, so the map's
        // container survives every rebuild.
        binding.transactionDetails
            .children
            .toList()
            .filter { it.id != R.id.map_fragment }
            .forEach { binding.transactionDetails.removeView(it) }
        // After clearing, 3 items produce 3 rows, each followed by a divider unless it is a button
        // row.
        items.forEach { addRow(it) }
    }

    override fun openLabelInput(input: LabelInput) {
        Navigator.openLabelInput(requireActivity(), input)
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before the first onResume, so the first display triggers one load
        // with refresh = false followed by one with refresh = true.
        presenter.loadTransaction(transactionId, refresh = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load is requested first; the presenter later fills the views through the callbacks.
        presenter.loadTransaction(transactionId, refresh = false)

        binding.dateLabel.setOnClickListener { presenter.onLabelClicked(transactionId) }

        // The navigation bar is set up without the up arrow, then the up arrow is enabled by hand
        // with a back arrow tinted by the theme's toolbarIconColor.
        initNavigationBar(binding.toolbar, displayUp = false)
        val baseActivity = (requireActivity() as BaseActivity)
        baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        baseActivity.supportActionBar?.setHomeAsUpIndicator(baseActivity.tintedDrawable(R.drawable.ic_arrow_back, baseActivity.themeColor(R.attr.toolbarIconColor)))
        // A tap on the toolbar's navigation icon is handed to the activity's back handling.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            // Status bar inset above the toolbar, navigation bar inset below the scrollable content
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())

            binding.toolbar.updateLayoutParams<MarginLayoutParams> { topMargin = insets.top }

            binding.scrollView.updateLayoutParams<MarginLayoutParams> { bottomMargin = insets.bottom }

            // The insets are returned unchanged, so child views still receive them.
            windowInsets
        }

        // The tag embeds the position from the arguments, for example "KEY_TRANSACTION_POSITION
        // 4".
        binding.scrollView.tag = "KEY_TRANSACTION_POSITION $transactionPosition"
        // The map stays hidden until the presenter calls showMap, and hideMap hides it again.
        binding.mapSection.isGone = true
        // Attaches mapFragment to R.id.map_fragment unless it is already attached. showDetails never
        // removes that container.
        if (!mapFragment.isAdded) {
            childFragmentManager.commit {
                add(R.id.map_fragment, mapFragment)
            }
        }
    }

    companion object {
        /**
         * Writes both keys that the transactionId and transactionPosition getters read.
         */
        fun newInstance(transactionId: Int, transactionPosition: Int): TransactionDetailsFragment {
            return TransactionDetailsFragment().apply {
                arguments = bundleOf(
                    "KEY_TRANSACTION_ID" to transactionId,
                    "KEY_TRANSACTION_POSITION" to transactionPosition
                )
            }
        }
    }

    /**
     * Injected through Koin, so the presenter is resolved on first access.
     */
    override val presenter: TransactionDetailsPresenter by inject()
}
