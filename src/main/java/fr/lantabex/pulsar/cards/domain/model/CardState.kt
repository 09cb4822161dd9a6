package fr.lantabex.pulsar.cards.domain.model

import unnamed.CardActivation
import unnamed.CardDates

/**
 * State of the card: its status code and label (a resource id when the app words it, else the
 * bank's text), the bank's status text, and whether an opposition is being processed.
 */
class CardState @JvmOverloads constructor(
    @get:JvmName("getStatus") val statusCode: String,
    val statusLabel: String = "",
    val statusLabelId: Int? = null,
    val statusText: String? = null,
    val oppositionPending: Boolean = false,
    val dates: CardDates = CardDates(),
    val activation: CardActivation = CardActivation()
) {
    override fun equals(other: Any?): Boolean = other is CardState && statusCode == other.statusCode &&
        statusLabel == other.statusLabel && statusLabelId == other.statusLabelId && statusText == other.statusText &&
        oppositionPending == other.oppositionPending && dates == other.dates && activation == other.activation

    override fun hashCode(): Int = listOf(statusCode, statusLabel, statusLabelId, statusText, oppositionPending, dates, activation).hashCode()

    companion object {
        /** Kotlin's copy with defaults for Java callers: a set bit of mask keeps that field's value. */
        @JvmStatic
        fun `copy$default`(
            state: CardState, statusCode: String?, statusLabel: String?, statusLabelId: Int?,
            statusText: String?, oppositionPending: Boolean, mask: Int, marker: Any?
        ): CardState = CardState(
            if (mask and 1 != 0) state.statusCode else statusCode!!,
            if (mask and 2 != 0) state.statusLabel else statusLabel!!,
            if (mask and 4 != 0) state.statusLabelId else statusLabelId,
            if (mask and 8 != 0) state.statusText else statusText,
            if (mask and 16 != 0) state.oppositionPending else oppositionPending,
            state.dates,
            state.activation
        )
    }
}
