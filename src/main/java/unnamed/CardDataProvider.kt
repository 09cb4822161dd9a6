package unnamed

import fr.lantabex.pulsar.cards.domain.model.CardItem
import fr.lantabex.pulsar.cards.ui.model.card.CardHolderMenuItem
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode

/**
 * The user's cards while the card screens are open (one instance, a Koin single): all cards, the
 * menu shown (the user's own cards or third parties'), the cards of that menu, the selected card,
 * the mobile-payment data of each card and the cards with an operation pending.
 */
class CardDataProvider {

    private var allCards: MutableList<CardItem> = mutableListOf()
    private var menuItem: CardHolderMenuItem? = null
    private var menuCards: List<CardItem> = emptyList()
    private var selectedIndex: Int = -1
    private var eligibility: List<CardEligibilityDto> = emptyList()
    private val digitalStatus = mutableMapOf<String, List<DigitalCardInfo>>()

    /** Cards with a subscription pending, and cards whose last operation failed. */
    private val pending = mutableSetOf<String>()
    private val failed = mutableSetOf<String>()

    /** Replaces the cards; the menu and the selection are computed again. */
    fun setCards(cards: MutableList<CardItem>) {
        allCards = cards
        refresh()
    }

    /** Applies the menu to the cards again, keeping the selected card when it is still there. */
    fun refresh() {
        val selectedId = menuCards.getOrNull(selectedIndex)?.id
        menuCards = allCards.filter { card -> menuItem == null || card.holder.menuCode == null || card.holder.menuCode == menuItem?.code }
        selectedIndex = menuCards.indexOfFirst { it.id == selectedId }.takeIf { it >= 0 } ?: if (menuCards.isEmpty()) -1 else 0
    }

    /** Forgets the pending and failed operations. */
    fun clear() {
        pending.clear()
        failed.clear()
    }

    fun getMenuItem(): CardHolderMenuItem? = menuItem

    /** Shows the cards of this menu; without the third-party feature the user's own cards are shown. */
    fun setMenuItem(item: CardHolderMenuItem?, thirdPartyEnabled: Boolean) {
        menuItem = if (thirdPartyEnabled) item else item?.let { CardHolderMenuItem.OWNED }
        refresh()
    }

    /** The selected card; a card without id when there is none. */
    fun getSelectedCard(): CardItem = menuCards.getOrNull(selectedIndex) ?: NO_CARD

    fun getSelectedIndex(): Int = selectedIndex

    /** Selects the card at this position of the menu, when there is one. */
    fun isSelectable(position: Int): Boolean {
        if (position !in menuCards.indices) return false
        selectedIndex = position
        return true
    }

    fun getAllCards(): List<CardItem> = allCards

    /** The cards of the menu shown. */
    fun getCards(): List<CardItem> = menuCards

    /** Cards whose details (mobile payment) are loaded: those not opposed. */
    fun getLoadableCards(): List<CardItem> =
        menuCards.filter { it.state.statusCode != CardStatus.IN_OPPOSITION.code && it.state.statusCode != CardStatus.BLOCKED.code }

    /** Keeps the digital cards of a card; its PAYLIB digital card becomes the card's. */
    fun setDigitalStatus(cardId: String, digitalCards: List<DigitalCardInfo>) {
        digitalStatus[cardId] = digitalCards
        allCards.firstOrNull { it.id == cardId }?.let { card -> card.digitalCard = digitalCards.firstOrNull() ?: DigitalCardInfo() }
    }

    fun getDigitalStatusList(cardId: String): List<DigitalCardInfo> = digitalStatus[cardId].orEmpty()

    /** Keeps the eligibility of the cards to the providers, and gives each card its own. */
    fun setEligibility(items: List<CardEligibilityDto>) {
        eligibility = items
        items.forEach { item ->
            allCards.firstOrNull { it.id == item.cardId }?.let { card ->
                card.paylib = card.paylib.copy(providers = item.providers.map { CardRepositoryImpl.toProvider(it) })
            }
        }
    }

    fun getEligibility(): List<CardEligibilityDto> = eligibility

    /** Puts the card read again in place of the one of the same id. */
    fun replaceCard(card: CardItem) {
        val index = allCards.indexOfFirst { it.id == card.id }
        if (index >= 0) {
            card.digitalStatus = allCards[index].digitalStatus
            allCards[index] = card
            refresh()
        }
    }

    /** Replaces the cards of the same ids. */
    fun updateCards(cards: List<CardItem>) = cards.forEach(::replaceCard)

    fun removeCard(cardId: String) {
        allCards.removeAll { it.id == cardId }
        refresh()
    }

    /** Notes that a card has a subscription pending, or that its last operation failed. */
    fun setCardFlags(cardId: String, hasPendingSubscription: Boolean, hasError: Boolean) {
        if (hasPendingSubscription) pending.add(cardId) else pending.remove(cardId)
        if (hasError) failed.add(cardId) else failed.remove(cardId)
    }

    /** Whether the selected card has a subscription pending. */
    fun hasPending(): Boolean = getSelectedCard().id in pending

    /**
     * The user's rights on a function of the selected card; null when rights per user are off or
     * the bank gives none for the function.
     */
    fun getUserFunction(userFunctionEnabled: Boolean, function: UserFunctionServiceCode): UserFunctionEntity? =
        if (!userFunctionEnabled) null else getSelectedCard().userFunctions.firstOrNull { it.serviceCode == function }

    private companion object {
        val NO_CARD = CardItem("")
    }
}
