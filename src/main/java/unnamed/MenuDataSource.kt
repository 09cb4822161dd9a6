/*
 * Builds the card menu's sections afresh on each call from live state: the selected card and card
 * list from CardUseCase's data provider, lock and payment statuses from CardUseCase, mobile
 * payment state from MobPayCardManager, and URLs and feature flags read through AppConfig.
 * getSections picks the section by the selected card's status code. Only the default branch calls
 * securitySection and manageSection, which turn those statuses into each entry's checked, enabled
 * and displayed flags. Nothing is cached between calls.
 */
package unnamed

import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionLabel
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionPicto
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionSwitch
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode

/**
 * The sections of the card menu for the selected card. An opposed card offers a new one; a
 * suspended card, the advisor; a new card on its way, its shipping and secret code; an active or
 * locked card, its security options and the screens that manage it (entries the user may not
 * use are shown disabled; those of a locked card ask to unlock it).
 */
class MenuDataSource(
    private val cardUseCase: CardUseCase,
    private val mobPayCardManager: MobPayCardManager,
    private val appConfig: AppConfig
) {

    fun getSections(): List<CardMenuSection> {
        val card = CardUseCase.getCardDataProvider(cardUseCase).getSelectedCard()
        val status = card.state.statusCode
        val cards = CardUseCase.getCardDataProvider(cardUseCase).getCards()
        // A replacement is another card object (compared by identity, not equality) with the same
        // holder and product whose status is in NEW_CARD. For example, an opposed card whose
        // holder also has an ORDERED card of the same product yields true.
        val replacement = cards.any { it !== card && it.holderName == card.holderName && it.productCode == card.productCode && it.state.statusCode in NEW_CARD }
        // The branches are tried top-down. A new card's section flags a duplicate when another
        // card of the same holder, of any product, is in opposition. Any status code not listed
        // falls to the two item sections.
        return when (status) {
            // Ordering a card is offered only for an opposed card without a replacement. A blocked
            // card without one keeps the order label but not the button. The fraud declaration
            // shows only when its configured URL is non-empty.
            CardStatus.IN_OPPOSITION.code, CardStatus.BLOCKED.code -> listOf(
                CardMenuSection.Blocked(
                    isOrderCardVisible = !replacement && status == CardStatus.IN_OPPOSITION.code,
                    hasOrderLabel = !replacement,
                    isShowOrderedCardVisible = replacement,
                    isFraudDeclarationVisible = ConfigValues.getValue(ImageBaseUrls.from(appConfig), CardUrlKey.CARD_FRAUD_DECLARATION).isNotEmpty()
                )
            )
            CardStatus.SUSPENDED.code -> listOf(CardMenuSection.Advisor(isPersoDueDateWarningDue = false))
            in NEW_CARD -> listOf(
                CardMenuSection.Shipping(
                    isPersoDueDateWarningDue = false,
                    isSecretCodeGenerating = ConfigValues.isFeatureEnabled(ImageBaseUrls.from(appConfig), CardFeature.CARD_FEATURE_SECRET_CODE),
                    isCardInCarouselDuplicate = cards.any { it !== card && it.holderName == card.holderName && it.state.statusCode == CardStatus.IN_OPPOSITION.code }
                )
            )
            else -> listOf(securitySection(), manageSection())
        }
    }

    /**
     * The locking switch's enabled flag depends only on the user's permission, so a locked card
     * can still be unlocked. Every other switch here is disabled while the card is locked.
     */
    private fun securitySection(): CardMenuSection.Items {
        val locked = cardUseCase.isCardLocked()
        val remote = cardUseCase.remoteBlockingStatus
        val abroad = cardUseCase.abroadStatus
        // When mobile payment is off in the configuration, its status is forced to UNKNOWN and the
        // entry is hidden, whatever the manager reports.
        val mobPay = ConfigValues.isFeatureEnabled(ImageBaseUrls.from(appConfig), CardFeature.CARD_FEATURE_MOBILEPAYMENT)
        return CardMenuSection.Items(
            R.string.card_menu_section_security,
            null,
            listOf(
                CardMenuAction.Switch(CardMenuItemActionSwitch.LOCKING, locked, cardUseCase.isFunctionAllowed(UserFunctionServiceCode.LOCKING)),
                CardMenuAction.RemotePayment(
                    isChecked = remote == RemoteLockStatus.ACTIVATED,
                    isEnabled = !locked,
                    isDisplayed = remote != RemoteLockStatus.UNKNOWN
                ),
                CardMenuAction.Switch(
                    CardMenuItemActionSwitch.ABROAD_PAYMENT,
                    isChecked = abroad == GeoBlockingStatus.ACTIVATED,
                    isEnabled = !locked && cardUseCase.isFunctionAllowed(UserFunctionServiceCode.GEOBLOCKING),
                    isDisplayed = abroad != GeoBlockingStatus.UNKNOWN
                ),
                CardMenuAction.Switch(
                    CardMenuItemActionSwitch.CASH_WITHDRAW,
                    isChecked = !cardUseCase.isCashWithdrawBlocked(),
                    isEnabled = !locked && cardUseCase.canToggleCashWithdraw(),
                    isDisplayed = cardUseCase.isCashWithdrawFeatureEnabled()
                ),
                CardMenuAction.MobPay(
                    status = if (mobPay) mobPayCardManager.mobPayStatus else fr.lantabex.pulsar.cards.ui.model.mobpay.MobPayStatus.UNKNOWN,
                    isChecked = mobPayCardManager.isCardActivated,
                    isEnabled = !locked,
                    isLoading = cardUseCase.isMobPayLoading(),
                    isDisplayed = mobPay && mobPayCardManager.isMobPayAvailable
                )
            ),
            isBlocked = false,
            isDeactivated = false
        )
    }

    /**
     * Only the secret code and Samsung Pay entries are disabled for a locked card here. The others
     * get no explicit enabled flag.
     */
    private fun manageSection(): CardMenuSection.Items {
        val unlocked = !cardUseCase.isCardLocked()
        return CardMenuSection.Items(
            R.string.card_menu_section_services,
            LabelFactory.fromResource(R.string.card_menu_section_services_description),
            listOf(
                CardMenuAction.Label(CardMenuItemActionLabel.THRESHOLDS),
                CardMenuAction.Label(CardMenuItemActionLabel.SECRET_CODE, isDisplayed = cardUseCase.isSecretCodeAvailable(), isEnabled = unlocked),
                CardMenuAction.Label(CardMenuItemActionLabel.SERVICE_DETAILS),
                CardMenuAction.Label(CardMenuItemActionLabel.INSURANCE),
                CardMenuAction.Label(CardMenuItemActionLabel.BENEFITS),
                CardMenuAction.LabelPicto(
                    CardMenuItemActionLabel.SAMSUNG_PAY,
                    CardMenuItemActionPicto.SAMSUNG_PAY,
                    isDisplayed = cardUseCase.isSamsungConfigured(),
                    isEnabled = unlocked
                ),
                CardMenuAction.Label(CardMenuItemActionLabel.BLOCKING)
            )
        )
    }

    /**
     * Status codes of a card ordered or on its way. The set chooses the shipping section and also
     * identifies replacement cards in getSections.
     */
    private companion object {
        val NEW_CARD = setOf(CardStatus.ORDERED.code, CardStatus.SENT.code, CardStatus.SENT_AGENCY.code)
    }
}
