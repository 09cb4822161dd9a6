/*
 * Shows one card as a carousel page, using the card_manage_carousel_item layout through a view
 * binding. onViewCreated sets the starting visibility of the image, its shadow and the banner.
 * bindCard then fills in the holder name, lastPanNumbers and the resolved expiration label, sets
 * the image alpha from the card status and writes an accessibility description. bindCard reads the
 * binding, so it must be called after the view exists.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.databinding.CardManageCarouselItemBinding
import fr.lantabex.pulsar.cards.ui.model.card.Card
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve

class CardCarouselItemFragment : Fragment(R.layout.card_manage_carousel_item) {

    /**
     * The binding is tied to this fragment's view, so it cannot be used before onViewCreated.
     */
    private val binding by viewBinding(CardManageCarouselItemBinding::bind)

    fun bindCard(card: Card) {
        binding.cardItemImage.setImageResource(R.drawable.card)

        bindCardDetails(card)
        updateStatusVisuals(card)
        updateContentDescription(card)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            cardItemImageShadow.visibility = View.VISIBLE
            cardItemImage.visibility = View.VISIBLE
            cardItemBanner.visibility = View.GONE
        }
    }

    private fun bindCardDetails(card: Card) {
        with(binding) {
            card
                .holder
                .holderName
                .also { holderName ->
                    cardItemHolder.setTextAndShow(holderName)
                }

            cardItemCompany.visibility = View.GONE

            card
                .lastPanNumbers()
                .also { panNumbers ->
                    cardItemPan.setTextAndShow(panNumbers)
                }

            resolve(
                stringResourced = card.expirationDateLabel,
                context = requireContext()
            ).also { expirationDate ->
                cardItemExpirationDate.setTextAndShow(expirationDate)
            }
        }
    }

    /**
     * Each detail view is hidden or shown by the layout until a value arrives. Setting the text
     * and making it visible together keeps the two in step.
     */
    private fun TextView.setTextAndShow(value: String) {
        text = value
        visibility = View.VISIBLE
    }

    /**
     * The banner is hidden again here, and the card status sets the image alpha.
     */
    private fun updateStatusVisuals(card: Card) {
        with(binding) {
            cardItemBanner.visibility = View.GONE
            cardItemImage.alpha = card.cardStatus.alphaCard
        }
    }

    private fun updateContentDescription(card: Card) {
        // The description is only set for a non-empty pan. For an empty pan, the previous
        // description stays on the container.
        if (card.pan.isNotEmpty()) {
            binding.cardManageItemContainer.contentDescription =
                getString(
                    R.string.cards_manage_card_article_default,
                    card.lastPanNumbers(),
                    resolve(card.cardStatus.statusText, requireContext()),
                    card.holder.holderName,
                    card.expirationYear
                )
        }
    }

    companion object {

        fun create(): CardCarouselItemFragment {
            return CardCarouselItemFragment()
        }
    }
}
