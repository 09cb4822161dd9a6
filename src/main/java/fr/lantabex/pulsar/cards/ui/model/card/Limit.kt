/*
 * Holds one converted card limit; its amount is never null, while usage may be null.
 */
package fr.lantabex.pulsar.cards.ui.model.card

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount

data class Limit(
    val type: String,
    val amountLimit: Amount,
    val period: Int,
    val periodData: Int,
    val usage: Amount?
)
