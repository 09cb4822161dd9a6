package unnamed

import fr.lantabex.pulsar.cards.ui.manage.ManageView

/** The card screen's presenter, as the Koin definition binds it. */
interface Manage : PresenterBase<ManageView> {
    /** Loads the cards, showing the given one first (any when null). */
    fun load(cardId: String?)

    /** The user swiped to the card at this position. */
    fun onCardSelected(position: Int)
}
