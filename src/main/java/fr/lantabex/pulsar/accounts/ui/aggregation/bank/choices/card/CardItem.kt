/*
 * Binds one radio row per candidate account. The text is the name, wrapped in the debit-from
 * string when showDebitFrom is set, then joined to the formatted balance with " · " when there is
 * a balance. Only a change to checked reports the account id; unchecking reports nothing.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.card

import android.widget.RadioButton
import unnamed.BaseItem
import unnamed.CardItemModel
import unnamed.R
import unnamed.ViewHolder

/** An account a deferred-debit card can be debited from: a radio row; choosing it reports the account. */
class CardItem(
    item: CardItemModel.Card,
    private val accountSelectionUpdated: (String) -> Unit,
    private val showDebitFrom: Boolean
) : BaseItem<CardItemModel.Card>(item, R.layout.aggregation_card_account_item) {

    override fun bind(holder: ViewHolder) {
        val button = holder.itemView as RadioButton
        val balance = model.balance?.formatted()
        button.text = listOfNotNull(
            if (showDebitFrom) holder.context.getString(R.string.aggregation_card_debit_from, model.name) else model.name,
            balance
        ).joinToString(" · ")
        // The listener is removed before isChecked is set, so setting the state on a recycled row
        // does not fire the previous model's callback.
        button.setOnCheckedChangeListener(null)
        button.isChecked = model.isSelected
        button.setOnCheckedChangeListener { _, checked -> if (checked) accountSelectionUpdated(model.accountId) }
    }
}
