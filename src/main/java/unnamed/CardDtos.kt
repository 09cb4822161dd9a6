package unnamed

import fr.lantabex.pulsar.cards.ui.model.card.LimitProfile
import fr.lantabex.pulsar.cards.ui.thresholds.increase.ThresholdType
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount

/*
 * The card resources of the bank API (JSON), as the card repository reads and sends them. Dates
 * are ISO strings (yyyy-MM-dd).
 */

/** A card of the user. */
data class CardDto(
    val id: String = "",
    val productCode: String = "",
    val cardNumber: String = "",
    val title: String = "",
    val type: String = "",
    val alias: String = "",
    val pan: String = "",
    val expirationDate: String? = null,
    val holder: CardHolderDto = CardHolderDto(),
    val status: CardStatusDto = CardStatusDto(),
    val remotePaymentBlocked: Boolean? = null,
    val zones: List<ZoneDto>? = null,
    val cashWithdrawal: CashWithdrawalDto = CashWithdrawalDto(),
    val pin: PinDto = PinDto(),
    val paylib: PaylibDto = PaylibDto(),
    val settingsId: String = "",
    val userFunctions: List<UserFunctionDto> = emptyList()
) : RestStatusHolder

data class CardHolderDto(
    val name: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val representativeCode: String? = null,
    val menuCode: String? = null,
    val parentChildType: String? = null
)

data class CardStatusDto(
    val code: String = "",
    val label: String = "",
    val text: String? = null,
    val oppositionPending: Boolean = false,
    val activatable: Boolean? = null,
    val blockedDate: String? = null,
    val blockingReason: String? = null,
    val blockingReference: String? = null,
    val shippingStatus: String? = null,
    val shippingDate: String? = null,
    val shippingLimitDate: String? = null,
    val newCardOrderDate: String? = null
)

data class ZoneDto(val code: String = "", val label: String? = null, val blocked: Boolean = false)

data class CashWithdrawalDto(val available: Boolean = false, val blocked: Boolean = false, val restricted: Boolean = false)

data class PinDto(val changeable: Boolean = false, val deactivatable: Boolean = false)

data class PaylibDto(
    val providers: List<ProviderDto> = emptyList(),
    val providerInactive: Boolean = false,
    val digitalCardId: String = "",
    val digitalStatus: String = "",
    val digitalToken: String = "",
    val encryptedCard: String = ""
)

data class ProviderDto(val code: String = "", val eligible: Boolean = false, val reasons: List<String> = emptyList())

data class UserFunctionDto(
    val serviceCode: String = "",
    val activation: Boolean = true,
    val deactivation: Boolean = true,
    val availability: Boolean = true
)

/** The user's cards. */
data class CardsDto(val items: List<CardDto> = emptyList()) : RestStatusHolder

/** Mobile-payment status of a card. */
data class DigitalStatusDto(
    val enrolled: Boolean = false,
    val active: Boolean = false,
    val nfcCapable: Boolean = false,
    val digitalCards: List<DigitalCardDto> = emptyList()
) : RestStatusHolder

data class DigitalCardDto(val id: String = "", val status: String = "", val token: String = "") : RestStatusHolder

data class DigitalCardsDto(val items: List<DigitalCardDto> = emptyList()) : RestStatusHolder

/** Eligibility of each card to the providers. */
data class EligibilitiesDto(val items: List<CardEligibilityDto> = emptyList()) : RestStatusHolder

data class CardEligibilityDto(val cardId: String = "", val providers: List<ProviderDto> = emptyList())

/** Names of the people authorised on the user's cards. */
data class RepresentativesDto(val names: List<String> = emptyList()) : RestStatusHolder

/** New state of a card after a lock or unlock. */
data class CardStateDto(val status: CardStatusDto = CardStatusDto()) : RestStatusHolder

/** The card's secret code, ciphered: the transport key (RSA), the data key and the code (DESede). */
data class RestitutionEntity(
    val encryptedKtk: String = "",
    val encryptedCode: String = "",
    val encryptedSecretCode: String = ""
) : RestStatusHolder

/** Kinds of card limits. */
enum class LimitType {
    GLOBAL_PAYMENT,
    NATIONAL_PAYMENT,
    INTERNATIONAL_PAYMENT,
    GLOBAL_WITHDRAWAL,
    OWN_NETWORK_WITHDRAWAL,
    NATIONAL_PARTNERS_WITHDRAWAL,
    INTERNATIONAL_WITHDRAWAL;

    val code: String get() = name
}

/** A limit: its amount over a period (in days; periodData, its number of periods) and what was used of it. */
data class LimitDto(
    val limitType: LimitType = LimitType.GLOBAL_PAYMENT,
    val amountLimit: Amount? = null,
    val period: Int = 0,
    val periodData: Int = 0,
    val usage: Amount? = null
)

/** A limit profile: permanent, or temporary between two dates, with its limits. */
data class LimitProfileDto(
    val permanentCode: String = "",
    val distributorTemporaryCode: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val tempLimitProfileValidity: Int? = null,
    val limits: List<LimitDto> = emptyList()
)

/** The card's limits, its profile and the code of its settings. */
data class LimitSettingsDto(
    val limits: List<LimitDto>? = null,
    val profile: LimitProfileDto = LimitProfileDto(),
    val settingsCode: String? = null
) : RestStatusHolder

/** Why the card may not raise its limits. */
enum class IncreaseIneligibilityReason {
    NONE,
    BANK_CLOSED_SERVICE,
    NO_REMAINING_CHANGE,
    CARD_NOT_ACTIVE
}

/** What the card may change of its limits: changes allowed, left, made, and the temporary profiles offered. */
data class IncreaseDto(
    val cardId: String = "",
    val allowedChanges: Int = 0,
    val remainingChanges: Int = 0,
    val previousChanges: Int = 0,
    val eligibilityIndicator: Boolean = false,
    val ineligibilityReason: IncreaseIneligibilityReason = IncreaseIneligibilityReason.BANK_CLOSED_SERVICE,
    val temporaryLimitProfiles: List<LimitProfileDto> = emptyList()
) : RestStatusHolder

/** A permanent profile the card may take (enabled: it is the card's), with the profiles it allows. */
data class PermanentProfileDto(
    val code: String = "",
    val enabled: Boolean = false,
    val limitProfiles: List<LimitProfileDto> = emptyList()
) : RestStatusHolder

/** A service of the card (insurance, benefit): its code, title, subtitle and the URL of its details. */
data class PaymentItemDto(
    val code: String = "",
    val title: String = "",
    val subtitle: String = "",
    val detail: String? = null
)

data class PaymentItemsDto(val items: List<PaymentItemDto> = emptyList()) : RestStatusHolder

/** A service of the card as shown: detail is its details' URL with the label of the link. */
data class PaymentItem(
    val code: String,
    val title: TextResource,
    val subtitle: TextResource,
    val detail: Pair<String, TextResource>?
)

/** A limit raise offered: the global payment and withdrawal limits (formatted), and its profile. */
data class IncreaseEntry(
    val globalPayment: String,
    val globalWithdrawal: String,
    val thresholdType: ThresholdType,
    val limitProfile: LimitProfile
)
