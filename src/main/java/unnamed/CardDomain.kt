package unnamed

import java.time.LocalDate

/*
 * The card as the bank API describes it, and the parts it is made of: state and dates, holder,
 * geographical zones, cash withdrawal, remote-payment lock, PIN rights, mobile payment (PAYLIB).
 * Java callers (the card use case) read some members under their getter names (getCardState,
 * getStatus...), Kotlin callers (the UI mappers) under their property names.
 */

/** The card statuses are those of [CardStatus]; the UI mapping names them status codes. */
typealias CardStatusCode = CardStatus

/** Dates and reasons of the card's life: blocking, shipping of a new card. */
data class CardDates(
    val blockedDate: LocalDate? = null,
    val blockingReason: String? = null,
    val blockingCode: String? = null,
    val shippingStatus: String? = null,
    val shippingDate: LocalDate? = null,
    val shippingLimitDate: LocalDate? = null,
    val newCardOrderDate: java.time.LocalDateTime? = null
)

/** Whether the card can be activated by the holder (null when the bank does not say). */
data class CardActivation(val activatable: Boolean? = null)

/**
 * Who holds the card and what the user is to it: the holder's names, the representative code
 * (RepresentativeType), the menu the card belongs to (CardHolderMenuItem: the user's own cards or
 * third parties'), the parent-child offer side (ParentChildType) and the user type code.
 */
data class CardHolderInfo(
    val holderName: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val representativeCode: String? = null,
    val menuCode: String? = null,
    val parentChildType: String? = null,
    val userTypeCode: String? = null
)

/** One geographical zone of the card and whether payments there are blocked. */
class GeoBlocking(val regionCode: String, val label: String? = null, @get:JvmName("isBlocked") val blocked: Boolean) {

    override fun equals(other: Any?): Boolean =
        other is GeoBlocking && regionCode == other.regionCode && label == other.label && blocked == other.blocked

    override fun hashCode(): Int = listOf(regionCode, label, blocked).hashCode()

    override fun toString(): String = "GeoBlocking(regionCode=$regionCode, label=$label, blocked=$blocked)"

    companion object {
        @JvmStatic
        fun `copy$default`(geo: GeoBlocking, regionCode: String?, label: String?, blocked: Boolean, mask: Int, marker: Any?): GeoBlocking =
            GeoBlocking(
                if (mask and 1 != 0) geo.regionCode else regionCode!!,
                if (mask and 2 != 0) geo.label else label,
                if (mask and 4 != 0) geo.blocked else blocked
            )
    }
}

/** Payments abroad: all zones outside France blocked, some open, or not known. */
enum class GeoBlockingStatus { ACTIVATED, BLOCKED, UNKNOWN }

/** Cash withdrawal of a minor's card: whether the option exists, is blocked, is restricted. */
class CashWithdrawBlocking(
    @get:JvmName("isAvailable") val available: Boolean = false,
    @get:JvmName("isBlocked") val blocked: Boolean = false,
    @get:JvmName("isRestricted") val restricted: Boolean = false
) {
    override fun equals(other: Any?): Boolean =
        other is CashWithdrawBlocking && available == other.available && blocked == other.blocked && restricted == other.restricted

    override fun hashCode(): Int = listOf(available, blocked, restricted).hashCode()

    companion object {
        @JvmStatic
        fun `copy$default`(value: CashWithdrawBlocking, available: Boolean, blocked: Boolean, restricted: Boolean, mask: Int, marker: Any?) =
            CashWithdrawBlocking(
                if (mask and 1 != 0) value.available else available,
                if (mask and 2 != 0) value.blocked else blocked,
                if (mask and 4 != 0) value.restricted else restricted
            )
    }
}

/** Lock of the card's remote (online) payments. */
sealed class LockState

/** Remote payments locked or not. */
data class Locked(@get:JvmName("isLocked") val locked: Boolean) : LockState()

/** The bank did not say. */
object UnknownLockState : LockState()

enum class RemoteLockStatus { ACTIVATED, BLOCKED, UNKNOWN }

/** What the holder may do with the card's PIN. */
data class PinFlags(
    @get:JvmName("canChangePin") val canChangePin: Boolean = false,
    @get:JvmName("canDeactivate") val canDeactivate: Boolean = false
)

/** Eligibility of the card to one mobile-payment provider, with the reasons when it is not. */
data class ProviderInfo(
    val code: String,
    val eligible: Boolean = false,
    val reasons: List<EligibilityReason> = emptyList()
)

/**
 * The card's mobile-payment providers, whether the bank switched the provider off, and the card's
 * number ciphered for the wallet (sent to enrol it).
 */
data class PaylibInfo(
    val providers: List<ProviderInfo> = emptyList(),
    val providerInactive: Boolean = false,
    val encryptedCard: String = ""
)

/** The digital card (token) of the card in the mobile-payment wallet; "" status when not enrolled. */
data class DigitalCardInfo(
    @get:JvmName("getId") val digitalCardId: String = "",
    @get:JvmName("getStatus") val digitalStatus: String = "",
    val digitalToken: String = ""
)

/** Mobile-payment status of the card: enrolled, provider active, NFC payment possible, its digital cards. */
data class DigitalStatus(
    @get:JvmName("isEnrolled") val enrolled: Boolean = false,
    @get:JvmName("isActive") val active: Boolean = false,
    @get:JvmName("isNfcCapable") val nfcCapable: Boolean = false,
    val digitalCards: List<DigitalCardInfo> = emptyList()
)

/** Settings (limits) profile of the card. */
data class CardSettings(val settingsId: String = "")

/** Card products of the regional banks that offer the parent-child options. */
enum class ProductCode(val code: String) {
    BP_PRODUCT_CODE("BP"),
    CE_PRODUCT_CODE("CE")
}

/** Side of a parent-child card offer. */
enum class ParentChildType(val code: String) {
    MAJOR("MAJEUR"),
    MINOR("MINEUR")
}

/** What the user is to the card's holder. */
enum class RepresentativeType(val code: String) {
    PRO_AUTHORIZED_REPRESENTATIVE("MANDATAIRE_PRO"),
    PART_AUTHORIZED_REPRESENTATIVE("MANDATAIRE_PART"),
    PART_LEGAL_REPRESENTATIVE("REPRESENTANT_LEGAL"),
    PART_MINOR("MINEUR")
}

/** Mobile-payment providers. */
enum class PayLibProvider(val code: String) {
    PAYLIB("PAYLIB");

    val value: String get() = code
}

/** Why a card is not eligible to mobile payment. */
enum class EligibilityReason {
    PROVIDER_INACTIF,
    NO_SECURE_PHONE,
    CARD_NOT_ELIGIBLE
}

/** This text in upper case (whatever the device's language). */
fun String.upperCased(): String = uppercase(java.util.Locale.ROOT)
