package fr.lantabex.pulsar.cards.ui.model.thresholds

import unnamed.TextResource
import unnamed.ThresholdsDetailsModel

/** The limits of a card as a progress screen shows them: its title, its rows, and the profile they come from. */
data class ThresholdsProgressState(
    val title: TextResource,
    val rows: List<ThresholdsDetailsModel>,
    val cardId: String,
    val permanentCode: String,
    val globalPayment: Int,
    val globalWithdrawal: Int
)
