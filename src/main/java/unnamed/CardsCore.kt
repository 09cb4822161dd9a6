package unnamed

import fr.lantabex.pulsar.cards.ui.manage.ProcessState
import fr.lantabex.pulsar.cards.ui.model.card.Card
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import kotlin.jvm.internal.DefaultConstructorMarker

/*
 * What the card use cases publish (screen states, card events, outcomes of the card actions) and
 * the card feature's configuration keys.
 */

/** Outcome of a card action (START, then SUCCEEDED, FAILED or CANCELED). */
sealed class ManageAction(val state: ProcessState) {

    /** Temporary lock or unlock; a success carries the card as it now is. */
    class Lock(state: ProcessState, val card: Card?) : ManageAction(state) {
        /** Kotlin's default-argument constructor for Java callers: bit 2 of mask leaves the card null. */
        constructor(state: ProcessState, card: Card?, mask: Int, marker: DefaultConstructorMarker?) :
            this(state, if (mask and 2 != 0) null else card)
    }

    class CashWithdraw(state: ProcessState) : ManageAction(state)

    /** Payments abroad. */
    class GeoBlocking(state: ProcessState) : ManageAction(state)

    /** Remote (online) payments. */
    class EcomBlocking(state: ProcessState) : ManageAction(state)

    /** A digital card enabled in the wallet. */
    class Enabled(state: ProcessState) : ManageAction(state)

    /** A digital card disabled in the wallet. */
    class Disabled(state: ProcessState) : ManageAction(state)

    /** Digital cards deleted from the wallet. */
    class Failed(state: ProcessState) : ManageAction(state)

    override fun toString(): String = "${javaClass.simpleName}($state)"
}

/** Events of the card carousel. */
sealed class CardEvent {
    /** Show the card at this position. */
    data class Position(val position: Int) : CardEvent()

    /** Load the cards again. */
    object Refresh : CardEvent()

    /** Close the card screen. */
    object Close : CardEvent()

    /** The card of this number was selected. */
    data class Selected(val cardNumber: String) : CardEvent()

    /** Show the card's secret code (of its digital card when digital). */
    data class RevealSecretCode(val cardId: String, val digital: Boolean) : CardEvent()
}

/** States of the card screen. */
sealed class ScreenState {
    object Empty : ScreenState()
    object CardNotFound : ScreenState()
    object Loading : ScreenState()
    object Loaded : ScreenState()
    data class CardSelected(val cardNumber: String) : ScreenState()

    /** The cards to show, the selected one and whether the menu (own cards or third parties') applies. */
    data class Content(val cards: List<Card>, val selectedCardId: String, val hasMenu: Boolean) : ScreenState()
}

/** State of the card menu screen. */
sealed class CardMenuState {
    /** The cards are loaded. */
    object Loaded : CardMenuState()
}

/** Card operations as the card menu follows them, each with its progress. */
sealed class CardOperationEvent(val state: ProcessState) {
    class Locking(state: ProcessState) : CardOperationEvent(state)
    class CashWithdraw(state: ProcessState) : CardOperationEvent(state)
    class AbroadPayment(state: ProcessState) : CardOperationEvent(state)
    class RemotePayment(state: ProcessState) : CardOperationEvent(state)
    class MobPayEnabling(state: ProcessState) : CardOperationEvent(state)
    class MobPayEnrollment(state: ProcessState) : CardOperationEvent(state)
    class MobPayDisabling(state: ProcessState) : CardOperationEvent(state)

    companion object {
        /** The operation a card action's outcome reports. */
        fun of(action: ManageAction): CardOperationEvent = when (action) {
            is ManageAction.Lock -> Locking(action.state)
            is ManageAction.CashWithdraw -> CashWithdraw(action.state)
            is ManageAction.GeoBlocking -> AbroadPayment(action.state)
            is ManageAction.EcomBlocking -> RemotePayment(action.state)
            is ManageAction.Enabled -> MobPayEnabling(action.state)
            is ManageAction.Disabled -> MobPayDisabling(action.state)
            is ManageAction.Failed -> MobPayEnrollment(action.state)
        }
    }
}

/** Why a card was opposed. */
enum class BlockingReason { THEFT, LOSS, NOT_RECEIVED, FRAUD }

/** Where the mobile-payment enrolment starts: a card already enrolled, or one to enrol. */
enum class EntryPoint { ALREADY_ENROLLED, NOT_ENROLLED }

/** State of the mobile-payment management. */
sealed class ManageState {
    object Idle : ManageState()
}

/** Services of a card shown by the card extras screen; value is what the screen is told. */
enum class CardExtra(val value: String) {
    BENEFITS("BENEFITS"),
    INSURANCES("INSURANCES")
}

/** Features of the card screens, switched on or off by the "cards" module of the configuration. */
enum class CardFeature : Feature {
    CARD_FEATURE_ACCOUNT_TILE,
    CARD_FEATURE_CASH_WITHDRAW,
    CARD_FEATURE_INTERSTITIAL_PROMOTIONAL,
    CARD_FEATURE_MOBILEPAYMENT,
    CARD_FEATURE_PARENT_CHILD_OFFER,
    CARD_FEATURE_SAMSUNG_CONFIGURATION,
    CARD_FEATURE_THIRD_PARTY_ACCOUNTS,
    CARD_FEATURE_USER_FUNCTION,
    CARD_FEATURE_SECRET_CODE,
    CARD_FEATURE_DIGITAL_SECRET_CODE,
    CARD_FEATURE_THRESHOLDS_EDITION,
    CARD_FEATURE_ONLINE_ORDER
}

/** URLs of the card screens, in the "cards" module of the configuration. */
enum class CardUrlKey : TechnicalParam {
    CARD_FRAUD_DECLARATION,
    CARD_ONLINE_SPACE,
    CARD_IMAGES
}

/** The "cards" module of the configuration, and where the card pictures are. */
object ImageBaseUrls {
    @JvmStatic
    fun from(config: AppConfig): FeatureModuleConfig = config.getCardModuleConfig()

    /** Base URL of the card pictures. */
    @JvmStatic
    fun getBaseUrl(config: AppConfig): String = ConfigValues.getValue(from(config), CardUrlKey.CARD_IMAGES)
}

/** Kinds of pictures of the card feature. */
enum class ImageAssetType { CARD_VISUAL }

/** The account linked to a card, as the card menu's tile shows it. */
data class CardAccountDto(
    val name: String = "",
    val number: String = "",
    val balance: Amount = Amount()
) : RestStatusHolder
