/*
 * Lets the user link the card at a given index to accounts, with an injected presenter making
 * every decision. newInstance stores the index in the arguments, and onViewCreated reads it back
 * and hands it to presenter.onViewReady. The presenter then pushes item models, which are mapped
 * to adapter rows, along with the button's text and enabled state and a blocked state. Card rows
 * report account selection changes back to the presenter.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.card

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.AggregationCardAssociationFragmentBinding
import unnamed.BaseItem
import unnamed.CardAssociationPresenter
import unnamed.CardAssociationView
import unnamed.CardHeaderItem
import unnamed.CardItemModel
import unnamed.CardProductItem
import unnamed.EntryAdapter
import unnamed.R
import unnamed.TextModelItem
import unnamed.TextResource
import unnamed.setup
import unnamed.viewBinding

class CardAssociationFragment : PresenterFragment<CardAssociationView, CardAssociationPresenter>(
    R.layout.aggregation_card_association_fragment
), CardAssociationView {

    override val presenter: CardAssociationPresenter by inject()

    private val binding: AggregationCardAssociationFragmentBinding by viewBinding(
        AggregationCardAssociationFragmentBinding::bind
    )

    private val adapter: EntryAdapter<Any> = EntryAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvTransactions.apply {
            adapter = this@CardAssociationFragment.adapter
            setup(3)
        }
        binding.validateButton.setOnClickListener(::onValidateClicked)
        binding.showAccountsButton.setOnClickListener(::onShowAccountsClicked)
        // Called after the list and both listeners are set up, so presenter callbacks land on a
        // ready view.
        presenter.onViewReady(cardIndex)
    }

    /**
     * newInstance(2) yields 2, while a fragment created without arguments yields 0.
     */
    private val cardIndex: Int
        get() = arguments?.getInt("CARD_INDEX") ?: 0

    private fun onValidateClicked(view: View) {
        presenter.onValidateClicked()
    }

    private fun onShowAccountsClicked(view: View) {
        presenter.onShowAccountsClicked()
    }

    /**
     * When blocked is true, the message and the show-accounts button appear and the validate
     * button is removed from the layout. When it is false, all three are reversed.
     */
    override fun setBlocked(blocked: Boolean) {
        with(binding) {
            blockingMessage.isVisible = blocked
            showAccountsButton.isVisible = blocked
            validateButton.isGone = blocked
        }
    }

    override fun showItems(items: List<CardItemModel>) {
        adapter.setItems(items.map { it.toItem() })
    }

    /**
     * Card rows get the presenter's selection callback and always show the debit source. Any other
     * model subtype throws IllegalStateException, which aborts showItems.
     */
    private fun CardItemModel.toItem(): BaseItem<*> = when (this) {
        is CardItemModel.Header -> CardHeaderItem(this)
        is CardItemModel.Product -> CardProductItem(product)
        is CardItemModel.Text -> TextModelItem(text)
        is CardItemModel.Card -> CardItem(
            item = this,
            accountSelectionUpdated = presenter::onAccountSelectionChanged,
            showDebitFrom = true
        )
        else -> error("Unknown product")
    }

    override fun setButtonText(text: TextResource) {
        // requireContext throws if the fragment is not attached when the presenter calls this.
        binding.validateButton.text = text.resolve(requireContext())
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.validateButton.isEnabled = enabled
    }

    companion object {

        /**
         * The "CARD_INDEX" key must match the one read by cardIndex, or the index falls back to 0.
         */
        fun newInstance(cardIndex: Int): CardAssociationFragment {
            return CardAssociationFragment().apply {
                arguments = bundleOf("CARD_INDEX" to cardIndex)
            }
        }
    }
}
