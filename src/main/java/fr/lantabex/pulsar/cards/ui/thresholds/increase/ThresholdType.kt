package fr.lantabex.pulsar.cards.ui.thresholds.increase

/** Limits shown on the raise screen: the card's current ones, or new ones offered. */
enum class ThresholdType {
    CURRENT_THRESHOLDS,
    NEW_THRESHOLDS
}
