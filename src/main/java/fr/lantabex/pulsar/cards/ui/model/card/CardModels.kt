package fr.lantabex.pulsar.cards.ui.model.card

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.model.mobpay.DigitalCard
import fr.lantabex.pulsar.cards.ui.model.mobpay.Eligibility
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import unnamed.BlockingReason
import unnamed.CardStatusCode
import unnamed.LabelFactory
import unnamed.TextResource

/*
 * The card as the card screens show it (built from the bank's card by CardUiMapper), and the
 * entries of the card menu. Java callers read some values under their getter names (getId,
 * getMobPayEligibility...).
 */

/** The card shown by the carousel and the menu. */
data class Card(
    @get:JvmName("getId") val cardId: String,
    val cardName: String = "",
    val cardType: String = "",
    val alias: String = "",
    val pan: String = "",
    val holder: CardHolder = CardHolder(""),
    val cardStatus: CardStatus = CardStatus(),
    @get:JvmName("getBlockedCardInfo") val informationOnBlockedCard: BlockedCardInfo = BlockedCardInfo(),
    @get:JvmName("getShippingInfo") val informationOnShipping: ShippingInfo = ShippingInfo(),
    @get:JvmName("getMobPayEligibility") val paylibProvider: Eligibility = Eligibility(cardId),
    @get:JvmName("getMobPayDigitalCard") val digitalCard: DigitalCard = DigitalCard(),
    val settingsId: String = "",
    val expirationDate: LocalDate? = null
) {

    /** The last four digits of the card number. */
    fun lastPanNumbers(): String = pan.takeLast(4)

    /** "MM/yy" of the expiry, empty when unknown. */
    val expirationDateLabel: TextResource
        get() = LabelFactory.fromText(expirationDate?.format(DateTimeFormatter.ofPattern("MM/yy")).orEmpty())

    /** The expiry year, empty when unknown. */
    val expirationYear: String
        get() = expirationDate?.year?.toString().orEmpty()
}

/** The card's holder; userTypeCode is a CardHolderMenuItem code (the user's own card or a third party's). */
data class CardHolder(
    val holderName: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val userTypeCode: String? = null
)

/**
 * How the card's status shows: disabled (any status but active), its text and colour, and how
 * much the card's picture is dimmed.
 */
data class CardStatus(
    val disabled: Boolean = false,
    val statusCode: CardStatusCode = CardStatusCode.ACTIVE,
    val statusText: TextResource = LabelFactory.empty(),
    val statusTextColorId: Int = android.R.attr.textColorPrimary,
    val cardDrawableAlpha: Float = 0f
) {

    /** Opacity of the card's picture: dimmed by [cardDrawableAlpha]. */
    val alphaCard: Float get() = 1f - cardDrawableAlpha
}

/** Why a card was opposed, as the bank codes it. */
private val BLOCKING_REASONS = mapOf(
    "VOL" to BlockingReason.THEFT,
    "PERTE" to BlockingReason.LOSS,
    "NON_RECU" to BlockingReason.NOT_RECEIVED,
    "FRAUDE" to BlockingReason.FRAUD
)

/** Opposition of the card: its date (formatted), the bank's reason code and the opposition reference. */
data class BlockedCardInfo(
    @get:JvmName("getBlockedDate") val formattedBlockedDate: String? = null,
    val formattedBlockingReason: String? = null,
    @get:JvmName("getBlockedReference") val blockingCode: String? = null
) {

    /** The reason of the opposition, null when the bank gives none the app knows. */
    val blockingReason: BlockingReason? get() = BLOCKING_REASONS[formattedBlockingReason]
}

/**
 * Shipping of a new card: its status, when it was sent (formatted), when it is to be delivered at
 * the latest (formatted), and when it was ordered.
 */
data class ShippingInfo(
    val shippingInfo: String? = null,
    @get:JvmName("getExpeditionDate") val formattedShippingDate: String? = null,
    @get:JvmName("getDeliveryDate") val formattedShippingDateLimit: String? = null,
    val newCardOrderDate: LocalDateTime? = null
)

/** A card offered to mobile-payment enrolment. */
data class MobPayCard(
    @get:JvmName("getId") val cardId: String,
    @get:JvmName("getProductLabel") val cardName: String = "",
    val cardType: String = "",
    val lastTwoNumbers: String = "",
    @get:JvmName("getHolder") val cardHolder: String = "",
    val cardAlias: String = "",
    val cardStatus: String? = null,
    val cardEligibility: Boolean = false,
    val pan: String = "",
    val visualName: String = "",
    val expirationDate: TextResource = LabelFactory.empty(),
    @get:JvmName("isEnrolled") @set:JvmName("setEnrolled") var enrolled: Boolean = false
)

/** The two menus of cards: the user's own and those of third parties (as representative). */
enum class CardHolderMenuItem(val code: String) {
    OWNED("TITULAIRE"),
    THIRD_PARTY("TIERS")
}

/** Layout of each kind of card menu entry. */
enum class CardMenuActionLayout(@LayoutRes val layoutResId: Int) {
    LIST_ITEM_LABEL(R.layout.card_menu_item_label),
    LIST_ITEM_LABEL_PICTO(R.layout.card_menu_item_label_picto),
    LIST_ITEM_SWITCH(R.layout.card_menu_item_switch),
    REMOTE_PAYMENT(R.layout.card_menu_remote_payment),
    MOBPAY(R.layout.card_menu_mobile_payment),
    MOBPAY_LOADING(R.layout.card_menu_mobile_payment_loading),
    MOBPAY_NOT_ACTIVATED(R.layout.card_menu_mobile_payment_not_activated),
    MOBPAY_UNAVAILABLE(R.layout.card_menu_mobile_payment_unavailable)
}

/** Menu entries that open a screen; value is the entry's title. */
enum class CardMenuItemActionLabel(@StringRes val value: Int) {
    THRESHOLDS(R.string.card_menu_thresholds),
    SECRET_CODE(R.string.card_menu_secret_code),
    SERVICE_DETAILS(R.string.card_menu_service_details),
    INSURANCE(R.string.card_menu_insurance),
    BENEFITS(R.string.card_menu_benefits),
    SAMSUNG_PAY(R.string.card_menu_samsung_pay),
    BLOCKING(R.string.card_menu_blocking)
}

/** Pictures of the entries that show one; value is the drawable. */
enum class CardMenuItemActionPicto(val value: Int) {
    SAMSUNG_PAY(R.drawable.card_menu_samsung_pay)
}

/** Menu entries that switch an option; value is the entry's title. */
enum class CardMenuItemActionSwitch(@StringRes val value: Int) {
    LOCKING(R.string.card_menu_locking),
    CASH_WITHDRAW(R.string.card_menu_cash_withdraw),
    ABROAD_PAYMENT(R.string.card_menu_abroad_payment)
}

/** Card functions whose rights the bank gives per user (user functions), by service code. */
enum class UserFunctionServiceCode(val code: String) {
    PIN("PIN"),
    ECOMBLOCKING("ECOMBLOCKING"),
    GEOBLOCKING("GEOBLOCKING"),
    LOCKING("LOCKING"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(code: String?): UserFunctionServiceCode =
            values().firstOrNull { it != UNKNOWN && it.code.equals(code, ignoreCase = true) } ?: UNKNOWN
    }
}

/**
 * Texts of the "feature not allowed" screen of a card function: the header, then a title and a
 * message that say whether the user wanted to switch it on or off.
 */
class CardFeatureStringResource(
    @StringRes val header: Int,
    @StringRes val title: Int,
    val message: TextResource
) {
    companion object {
        private val HEADERS = mapOf(
            UserFunctionServiceCode.PIN to R.string.feature_not_allowed_pin_header,
            UserFunctionServiceCode.ECOMBLOCKING to R.string.feature_not_allowed_ecom_header,
            UserFunctionServiceCode.GEOBLOCKING to R.string.feature_not_allowed_geo_header,
            UserFunctionServiceCode.LOCKING to R.string.feature_not_allowed_locking_header
        )

        /**
         * The texts of the function; null for a function the screen does not know. withRelations
         * words the message so that the names of the representatives may follow it.
         */
        fun getFeatureStringResource(
            function: UserFunctionServiceCode,
            isActivating: Boolean,
            withRelations: Boolean
        ): CardFeatureStringResource? {
            val header = HEADERS[function] ?: return null
            val title = if (isActivating) R.string.feature_not_allowed_activation_title else R.string.feature_not_allowed_deactivation_title
            val message = LabelFactory.fromResource(
                if (withRelations) R.string.feature_not_allowed_message_relations else R.string.feature_not_allowed_message,
                LabelFactory.fromResource(header)
            )
            return CardFeatureStringResource(header, title, message)
        }
    }
}

/** Limits of the card: its limits, its profile and the code of its settings. */
data class LimitSettings(
    val limits: List<Limit>,
    val profile: LimitProfile,
    val settingsCode: String?
)

/** A limit profile: permanent, or temporary between two dates. */
data class LimitProfile(
    val permanentCode: String,
    val distributorTemporaryCode: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val temporaryLimitValidityPeriod: Int? = null
)

/** A profile the card's limits may be changed to, with its limits. */
data class ModificationLimitProfile(
    val permanentCode: String,
    val distributorTemporaryCode: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val tempLimitProfileValidity: Int? = null,
    val limitItem: List<Limit> = emptyList()
)

/** A permanent profile (its code, whether it is the card's) and the profiles it allows. */
data class PermanentProfile(
    val code: String,
    val enabled: Boolean,
    val limitProfiles: List<ModificationLimitProfile>
)
