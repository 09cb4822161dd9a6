/*
 * Holds a card's limit-change allowance and eligibility; its defaults describe no changes,
 * ineligibility with BANK_CLOSED_SERVICE as the reason, and no profiles.
 */
package fr.lantabex.pulsar.cards.ui.model.card

import unnamed.IncreaseIneligibilityReason

data class Increase(
    val cardId: String = "",
    val allowedChanges: Int = 0,
    val remainingChanges: Int = 0,
    val previousChanges: Int = 0,
    val eligibilityIndicator: Boolean = false,
    val ineligibilityReason: IncreaseIneligibilityReason =
        IncreaseIneligibilityReason.BANK_CLOSED_SERVICE,
    val temporaryLimitProfile: List<ModificationLimitProfile> = listOf()
)
