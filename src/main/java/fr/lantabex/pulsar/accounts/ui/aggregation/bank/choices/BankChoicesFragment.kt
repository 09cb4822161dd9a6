/*
 * Lets the user pick which products of a bank login to link, then runs their synchronisation. The
 * argument set by newInstance decides the start: SYNCHRONIZATION goes straight to synchronising,
 * and any other value goes to the presenter, which answers through the BankChoicesView callbacks
 * below. Those callbacks share one message, list and button, and each rebinds the button's action
 * through onButton. The ticked identifiers are kept in chosen and sent to the aggregation view
 * model on validation.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import org.koin.android.ext.android.inject
import unnamed.AggregationBankChoicesFragmentBinding
import unnamed.AggregationProduct
import unnamed.AggregationViewModel
import unnamed.BankChoicesView
import unnamed.CheckboxItem
import unnamed.CheckboxModel
import unnamed.EntryAdapter
import unnamed.LabelFactory
import unnamed.R
import unnamed.SynthesisHelper
import unnamed.TextModelItem
import unnamed.viewBinding

/**
 * The products of the bank's user logged in to, to choose those to show, then (once their types
 * and cards are set) their synchronisation, after which the linking ends.
 */
class BankChoicesFragment : PresenterFragment<BankChoicesView, BankChoicesPresenter>(R.layout.aggregation_bank_choices_fragment), BankChoicesView {

    override val presenter: BankChoicesPresenter by inject()

    private val aggregation: AggregationViewModel by inject()

    private val synthesisHelper: SynthesisHelper by inject()

    private val binding: AggregationBankChoicesFragmentBinding by viewBinding(AggregationBankChoicesFragmentBinding::bind)

    private val adapter = EntryAdapter<Any>()

    /**
     * Products from the last showAccountChoices call, in the presenter's order; showChoices
     * redraws from this list after every toggle.
     */
    private var products: List<AggregationProduct> = emptyList()

    private val chosen = mutableSetOf<String>()

    /** What the button does. */
    private var onButton: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.choicesList.adapter = adapter
        // The listener calls onButton at tap time instead of capturing one action, so each later
        // reassignment takes effect without registering a new listener.
        binding.choicesButton.setOnClickListener { onButton() }
        // Bundle.getInt gives 0 for a missing key, and requireArguments throws when there are no
        // arguments; newInstance always stores the key.
        val realmUserId = requireArguments().getInt(KEY_REALM_USER_ID)
        if (realmUserId == SYNCHRONIZATION) {
            showSynchronizing()
            presenter.synchronizeAccounts()
        } else {
            presenter.setSelectedIndex(realmUserId)
        }
    }

    /**
     * A null button hides the button, and action replaces whatever onButton held, defaulting to
     * doing nothing.
     */
    private fun showMessage(message: Int, list: Boolean, button: Int?, action: () -> Unit = {}) {
        binding.choicesMessage.setText(message)
        binding.choicesList.isVisible = list
        binding.choicesButton.isVisible = button != null
        button?.let { binding.choicesButton.setText(it) }
        onButton = action
    }

    override fun showLoading(message: Int) = showMessage(message, false, null)

    override fun hideLoading() = showMessage(R.string.aggregation_choices_title, true, null)

    override fun showAccountsError() = showMessage(R.string.aggregation_choices_error, false, R.string.aggregation_close, ::close)

    /** The linked accounts are synchronised: the overview reads the accounts again. */
    override fun showSynchronizationSuccess() {
        synthesisHelper.reset()
        close()
    }

    override fun showSynchronizationError() = showMessage(R.string.aggregation_synchronization_error, false, R.string.aggregation_close, ::close)

    override fun showAccountChoices(accounts: List<Pair<AggregationProduct, Boolean>>) {
        products = accounts.map { it.first }
        chosen.clear()
        // Pre-ticks the products whose flag is true; for example [(A, true), (B, false)] leaves
        // chosen holding only A's identifier.
        accounts.filter { it.second }.mapTo(chosen) { it.first.identifier }
        showChoices()
    }

    /** Chooses the product, or leaves it out when it was chosen. */
    private fun toggle(identifier: String) {
        // Set.remove returns false when the identifier was absent, so one call flips it: with
        // chosen = {a}, toggle(a) empties the set, and toggle(b) then gives {b}.
        if (!chosen.remove(identifier)) chosen += identifier
        showChoices()
    }

    /**
     * Redraws every product as a checkbox row, with cards marked as such, ticked when in chosen,
     * and each tap routed to toggle.
     */
    private fun showChoices() {
        adapter.setItems(products.map { product ->
            CheckboxItem(
                CheckboxModel(
                    product.identifier, CheckboxModel.Icon(R.drawable.accounts_bank_logo), product.name,
                    LabelFactory.fromString(product.balance?.formatted()), null, null,
                    product is AggregationProduct.Card, product.identifier in chosen
                ), ::toggle
            )
        })
        binding.choicesButton.isVisible = true
        binding.choicesButton.setText(R.string.aggregation_card_validate)
        // Validation needs at least one ticked product.
        binding.choicesButton.isEnabled = chosen.isNotEmpty()
        // chosen.toList() runs at tap time, so it sends the selection as it stands at that moment.
        onButton = { aggregation.selectProducts(chosen.toList()) }
    }

    override fun setDeferredDebitCardMode(enabled: Boolean) {
        // Only the message changes; the list and button are left as they are.
        binding.choicesMessage.setText(if (enabled) R.string.aggregation_choices_deferred_title else R.string.aggregation_choices_title)
    }

    override fun showNoChoice() = showMessage(R.string.aggregation_no_choice, false, R.string.aggregation_close, ::close)

    /** The deferred-debit cards of the products already linked: the linking goes on to their synchronisation. */
    override fun showDeferredDebitCards(cards: List<AggregationProduct.Card>) {
        // The cards are plain text rows; the button keeps its current label and is enabled
        // whatever the earlier choice count was.
        adapter.setItems(cards.map { TextModelItem(LabelFactory.fromString(it.name)) })
        binding.choicesButton.isVisible = true
        binding.choicesButton.isEnabled = true
        onButton = {
            showSynchronizing()
            presenter.synchronizeAccounts()
        }
    }

    override fun showSynchronizing() = showMessage(R.string.aggregation_synchronizing, false, null)

    override fun close() {
        requireActivity().finish()
    }

    companion object {
        private const val KEY_REALM_USER_ID = "REALM_USER_ID"

        /** In place of a bank's user: the choices are made, the products are synchronised. */
        const val SYNCHRONIZATION = -1

        /**
         * Pass SYNCHRONIZATION to open directly in the synchronising state.
         */
        fun newInstance(realmUserId: Int) = BankChoicesFragment().apply { arguments = bundleOf(KEY_REALM_USER_ID to realmUserId) }
    }
}
