package fr.lantabex.pulsar.accounts.ui.product.cardincur

import androidx.annotation.DrawableRes
import unnamed.AmountLabel
import unnamed.TextResource

/** Header of a card's outstanding: its name, label (masked number and bank), outstanding, debit date and visual. */
data class CardItem(
    val name: String?,
    val label: TextResource,
    val amount: AmountLabel,
    val dateLabel: TextResource?,
    @DrawableRes val visual: Int
)
