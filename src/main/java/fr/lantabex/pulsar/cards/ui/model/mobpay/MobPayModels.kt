package fr.lantabex.pulsar.cards.ui.model.mobpay

import unnamed.EligibilityReason

/*
 * Mobile payment (PAYLIB) as the card screens show it. Java callers read some values under their
 * getter names (getStatus, isEligible, getReasons).
 */

/** The card's digital card in the wallet; its status is a MobPayStatus value ("" when not enrolled). */
data class DigitalCard(
    val digitalCardId: String = "",
    @get:JvmName("getStatus") val digitalStatus: String = "",
    val digitalToken: String = ""
)

/** Whether the card may be enrolled, and why not. */
data class Eligibility(
    val id: String,
    @get:JvmName("isEligible") val eligibility: Boolean = false,
    @get:JvmName("getReasons") val ineligibilityReasons: List<EligibilityReason> = emptyList()
)

/** Mobile-payment status of a card, as the bank's status values give it (value). */
enum class MobPayStatus(val value: String) {
    UNKNOWN("UNKNOWN"),
    SERVICE_PAYLIB_DISABLED("SERVICE_DISABLED"),
    SERVICE_UNAVAILABLE("SERVICE_UNAVAILABLE"),
    PHONE_NUMBER_UNAVAILABLE("PHONE_NUMBER_UNAVAILABLE"),
    CREATED("CREATED"),
    CARD_ACTIVATED("ACTIVATED"),
    CARD_DELETED("DELETED"),
    CARD_NOT_ENROLLED("")
}

/** Subtitle of the mobile-payment entry of the card menu; value is its text. */
enum class MobPaySubtitle(val value: Int) {
    CARD_ACTIVATED(fr.lantabex.pulsar.cards.R.string.card_mobpay_subtitle_card_activated),
    ADD_CARD(fr.lantabex.pulsar.cards.R.string.card_mobpay_subtitle_add_card),
    SERVICE_ACTIVATED(fr.lantabex.pulsar.cards.R.string.card_mobpay_subtitle_service_activated)
}
