package fr.lantabex.pulsar.cards.ui.manage

import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import fr.lantabex.pulsar.cards.ui.model.card.Card
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CardEvent
import unnamed.CardManageState
import unnamed.ListView2
import unnamed.Manage
import unnamed.ManageAction
import unnamed.MobPayCardManager
import unnamed.PresenterBase
import unnamed.Scheduler
import unnamed.ScreenState
import unnamed.SecurPassStatusRepository
import unnamed.TagManager

/** The card screen: the carousel of the user's cards and the menu of the selected one. */
interface ManageView : ListView2<Manage> {
    fun showLoading()
    fun showCards(cards: List<Card>, selectedPosition: Int)
    fun showMenu(state: CardManageState)
    fun showEmpty()
    fun showError(error: Throwable)
    fun selectPosition(position: Int)
    fun openSecretCode(cardId: String, digital: Boolean)
    fun close()
}

/**
 * Loads the user's cards (the card use case publishes them), shows them in the carousel and the
 * menu of the selected one, and follows the card events (position, refresh, close, secret code)
 * and the outcome of the card actions (a card changed: the carousel shows it again).
 */
class ManagePresenter(
    scheduler: Scheduler,
    private val cardUseCase: CardUseCase,
    private val mobPayCardManager: MobPayCardManager,
    private val appConfig: AppConfig,
    /** SecurPass status of the user, which the card's secret code screens check. */
    private val securPassStatusRepository: SecurPassStatusRepository,
    private val tagManager: TagManager
) : BasePresenter<ManageView>(scheduler), Manage {

    private var firstConnection = true
    private var requestedCardId: String? = null

    override fun start() {
        tagManager.trackPage("moyensdepaiement_application_Pageload_cartesbancaires")
        subscribeObservable(cardUseCase.screenStates, ::render)
        subscribeObservable(cardUseCase.cardEvents, ::onCardEvent)
        subscribeObservable(cardUseCase.actionResults, ::onAction)
    }

    override fun load(cardId: String?) {
        requestedCardId = cardId
        subscribeCompletable(cardUseCase.loadCards(null), onError = { view.showError(it) })
    }

    override fun onCardSelected(position: Int) {
        if (position != CardUseCase.getCardDataProvider(cardUseCase).getSelectedIndex()) {
            cardUseCase.emitCardSelected(position)
        }
    }

    private fun render(state: ScreenState) {
        when (state) {
            ScreenState.Loading -> view.showLoading()
            ScreenState.Empty, ScreenState.CardNotFound -> view.showEmpty()
            is ScreenState.Content -> {
                requestedCardId?.let { id ->
                    requestedCardId = null
                    val position = state.cards.indexOfFirst { it.cardId == id }
                    if (position >= 0 && CardUseCase.getCardDataProvider(cardUseCase).isSelectable(position)) {
                        cardUseCase.emitMenuState(CardUseCase.getCardDataProvider(cardUseCase).getMenuItem())
                        return
                    }
                }
                view.showCards(state.cards, state.cards.indexOfFirst { it.cardId == state.selectedCardId })
                showMenu()
            }
            // The mobile-payment status of the cards is known: the menu shows it.
            ScreenState.Loaded -> showMenu()
            is ScreenState.CardSelected -> showMenu()
        }
    }

    private fun onCardEvent(event: CardEvent) {
        when (event) {
            is CardEvent.Position -> if (CardUseCase.getCardDataProvider(cardUseCase).isSelectable(event.position)) {
                view.selectPosition(event.position)
                showMenu()
            }
            is CardEvent.Selected -> showMenu()
            CardEvent.Refresh -> load(cardUseCase.getCurrentCard().cardId)
            CardEvent.Close -> view.close()
            is CardEvent.RevealSecretCode -> view.openSecretCode(event.cardId, event.digital)
        }
    }

    /** A card action succeeded: the card changed, so the carousel and the menu show it again. */
    private fun onAction(action: ManageAction) {
        if (action.state == ProcessState.SUCCEEDED && action !is ManageAction.Failed) {
            cardUseCase.emitMenuState(CardUseCase.getCardDataProvider(cardUseCase).getMenuItem())
        }
    }

    private fun showMenu() {
        val card = CardUseCase.getCardDataProvider(cardUseCase).getSelectedCard()
        if (card.id.isNotEmpty()) {
            view.showMenu(CardManageState(card.id, firstConnection))
            firstConnection = false
        }
    }
}
