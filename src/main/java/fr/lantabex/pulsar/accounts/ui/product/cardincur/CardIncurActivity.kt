/*
 * Shows one card's outstanding for a period: a header with the card's visual, name, label, amount
 * and debit date, then its transactions grouped under date headers. The presenter is built from
 * the CardIncurInput in the intent. It answers through showCard for the header, and through
 * showTransactions, showEmpty or showError for the list. The last two replace the list with a
 * status text.
 */
package fr.lantabex.pulsar.accounts.ui.product.cardincur

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import unnamed.CardIncurActivityBinding
import unnamed.CardIncurContract
import unnamed.CardIncurInput
import unnamed.CardIncurView
import unnamed.ListItem
import unnamed.R
import unnamed.ResourceIds2

/** A card's outstanding for a period (the header: card, amount and debit date) and its transactions of that period. */
class CardIncurActivity : BaseActivity2<CardIncurView, CardIncurContract>(), CardIncurView {

    /**
     * The activity must be started with a CardIncurInput under EXTRA_INPUT; otherwise the cast
     * fails when the presenter is first used.
     */
    override val presenter: CardIncurContract by inject { parametersOf(intent.getSerializableExtra(EXTRA_INPUT) as CardIncurInput) }
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CardIncurActivityBinding.inflate(layoutInflater) }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
    }

    override fun showCard(card: CardItem) {
        // The card name also becomes the activity title.
        title = card.name
        binding.cardVisual.setImageResource(card.visual)
        binding.cardName.text = card.name
        binding.cardLabel.text = card.label.resolve(this)
        binding.cardAmount.text = card.amount.text.resolve(this)
        binding.cardDebitDate.text = card.dateLabel?.resolve(this)
    }

    override fun showTransactions(items: List<ListItem>) {
        binding.cardIncurStatus.isVisible = false
        binding.cardIncurTransactions.removeAllViews()
        items.forEach { item ->
            binding.cardIncurTransactions.addView(TextView(this).apply {
                setPadding(0, 16, 0, 16)
                // Any other kind of ListItem still gets a blank, padded row.
                when (item) {
                    is ListItem.Header -> {
                        text = item.dateHeader.resolve(context)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    is ListItem.Transaction -> text = "${item.row.label}\n${item.row.date} · ${item.row.amount.getFormatted()}"
                    else -> Unit
                }
            })
        }
    }

    override fun showEmpty() = showStatus(getString(R.string.card_incur_empty))

    override fun showError() = showStatus(getString(ResourceIds2.genericErrorMessage))

    /**
     * Clears the transaction rows first, so the status text is never shown alongside an earlier
     * list.
     */
    private fun showStatus(text: String) {
        binding.cardIncurTransactions.removeAllViews()
        binding.cardIncurStatus.isVisible = true
        binding.cardIncurStatus.text = text
    }

    companion object {
        const val EXTRA_INPUT = "EXTRA_INPUT"
    }
}
