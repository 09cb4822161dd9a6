package unnamed

import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/*
 * Blocking (opposition) of a card and the order of its replacement: the flow's data, its
 * repository, and the presenters of its screens.
 */

/** Why the user opposes the card, as the bank codes it. */
enum class CancellationReason(val code: String) {
    THEFT("VOL"),
    LOSS("PERTE"),
    FRAUD("FRAUDE")
}

/** The opposition of a card: the reason is given, then the opposition is done. */
interface CancellationUseCase {
    fun cancel(reason: CancellationReason)
    fun complete()
}

/** What the blocking screens report to the flow. */
sealed class BlockingEvent {
    /** The card was opposed for this reason. */
    data class Blocked(val reason: CancellationReason) : BlockingEvent()

    /** A replacement card was ordered. */
    object Ordered : BlockingEvent()

    /** The user will order a replacement later (or by phone). */
    object Later : BlockingEvent()

    data class Failed(val error: Throwable) : BlockingEvent()
}

/**
 * The card being blocked or replaced, and what happens to it: the opposition (for the reason
 * chosen) and the order of a new card, sent to the bank; the screens of the flow follow its
 * events. The card read again afterwards replaces the old one in the user's cards.
 */
class CardDataRepository(
    private val cardRepository: CardRepository,
    private val cardDataProvider: CardDataProvider
) : CancellationUseCase {

    private val subject = PublishSubject.create<BlockingEvent>()

    /** The card of the flow. */
    var cardId: String = ""

    private var reason: CancellationReason? = null

    val events: Observable<BlockingEvent> get() = subject

    /** Opposes the card for this reason. */
    fun block(reason: CancellationReason): Completable =
        cardRepository.blockCard(cardId, reason.code)
            .andThen(reloadCard())
            .doOnComplete { subject.onNext(BlockingEvent.Blocked(reason)) }
            .doOnError { subject.onNext(BlockingEvent.Failed(it)) }

    /** Orders a replacement of the card. */
    fun orderCard(): Completable =
        cardRepository.orderCard(cardId)
            .doOnComplete { subject.onNext(BlockingEvent.Ordered) }
            .doOnError { subject.onNext(BlockingEvent.Failed(it)) }

    /** The replacement will be ordered later. */
    fun orderLater() = subject.onNext(BlockingEvent.Later)

    override fun cancel(reason: CancellationReason) {
        this.reason = reason
    }

    /** Opposes the card for the reason given (see [cancel]). */
    override fun complete() {
        reason?.let { block(it).onErrorComplete().subscribe() }
    }

    private fun reloadCard(): Completable =
        cardRepository.getCard(cardId, true).doOnSuccess(cardDataProvider::replaceCard).ignoreElement().onErrorComplete()
}

/** Blocking of cards: the opposition, and how a replacement is ordered (online or by phone). */
class BlockingRepository(private val cardDataRepository: CardDataRepository, private val appConfig: AppConfig) {

    fun block(cardId: String, reason: CancellationReason): Completable {
        cardDataRepository.cardId = cardId
        return cardDataRepository.block(reason)
    }

    /** Whether a replacement card can be ordered in the app (else by phone). */
    fun isOnlineOrderAvailable(): Boolean = ConfigValues.isFeatureEnabled(ImageBaseUrls.from(appConfig), CardFeature.CARD_FEATURE_ONLINE_ORDER)
}

/** The card opposition's presenter, as the Koin definition binds it. */
interface Presenter : PresenterBase<Any>

interface CancellationContract : Presenter {
    fun onCancel(reason: CancellationReason)
}

/** The fraud declaration screen. */
interface FraudDeclarationView : ListView2<FraudDeclarationPresenter> {
    fun showDescription(description: TextResource)
    fun openWebView(url: String)
}

/**
 * Fraud declaration after an opposition: the declaration page of the card (its URL is the card
 * module's, for the card and the bank) or the user's online space, in the bank's web view.
 */
class FraudDeclarationPresenter(
    scheduler: Scheduler,
    private val cardDataRepository: CardDataRepository,
    private val appConfig: AppConfig,
    private val tagManager: TagManager
) : BasePresenter<FraudDeclarationView>(scheduler) {

    override fun start() {
        tagManager.trackPage("moyensdepaiement_application_Pageload_declarationfraude")
        view.showDescription(LabelFactory.fromResource(fr.lantabex.pulsar.cards.R.string.card_fraud_declaration_description))
    }

    fun onDeclarationClicked() {
        view.openWebView(
            UrlBuilder.buildCardUrl(
                ConfigValues.getValue(ImageBaseUrls.from(appConfig), CardUrlKey.CARD_FRAUD_DECLARATION),
                cardDataRepository.cardId,
                appConfig.bankInfo.bankCode
            )
        )
    }

    fun onOpenOnlineSpaceClicked() {
        view.openWebView(ConfigValues.getValue(ImageBaseUrls.from(appConfig), CardUrlKey.CARD_ONLINE_SPACE))
    }
}

/** Order of a replacement card in the app, or later. */
class OnlineOrderPresenter(scheduler: Scheduler, private val cardDataRepository: CardDataRepository) : BasePresenter<Any>(scheduler) {

    fun onOrderNewCardClicked() {
        subscribeCompletable(cardDataRepository.orderCard(), onError = {})
    }

    fun onLaterClicked() = cardDataRepository.orderLater()
}

/** Order of a replacement card by phone: the customer service is called, or the user does it later. */
class PhoneOrderPresenter(scheduler: Scheduler, private val cardDataRepository: CardDataRepository) : BasePresenter<Any>(scheduler) {

    fun onSecondaryActionClicked() = cardDataRepository.orderLater()
}

/** The blocking screen's presenter, as the Koin definition binds it. */
interface Blocking : PresenterBase<BlockingView> {
    fun start(cardId: String, entryPoint: String)
    fun onBlockingConfirmed(reason: CancellationReason)
}

/** The blocking screen: the reasons, then an order of a new card or the fraud declaration. */
interface BlockingView : ListView2<Blocking> {
    fun showReasons()
    fun showLoading()
    fun showOrder(online: Boolean)
    fun showFraudDeclaration()
    fun showError(error: Throwable)
    fun finishWithResult(changed: Boolean)
}

/** After the opposition: the outcome shown before the order, as the Koin definition binds it. */
interface BlockingResult : PresenterBase<Any>

/** Before the opposition: what it does, as the Koin definition binds it. */
interface Disclaimer : PresenterBase<Any>

/** After the order of a new card, as the Koin definition binds it. */
interface OrderResult : PresenterBase<Any>

/** Unused types of the card module's other screens, as their Koin definitions bind them. */
interface CardState : PresenterBase<Any>
interface ClientFactory : PresenterBase<Any>
interface Config : PresenterBase<Any>
interface Electronic : PresenterBase<Any>
interface Journey : PresenterBase<Any>
interface CardIssue : PresenterBase<Any>
interface CardExpense : PresenterBase<Any>
interface ThresholdLimit : PresenterBase<Any>
interface WalletCard : PresenterBase<Any>

/**
 * Presenters of card screens this build does not have: each keeps what its Koin definition gives
 * it, and no screen of this build asks for one.
 */
class DefaultCardState(scheduler: Scheduler, val tagManager: TagManager) : BasePresenter<Any>(scheduler), CardState
class DefaultClientFactory(scheduler: Scheduler, val appConfig: AppConfig, val tagManager: TagManager) : BasePresenter<Any>(scheduler), ClientFactory
class DefaultConfig(scheduler: Scheduler, val cardDataRepository: CardDataRepository, val tagManager: TagManager) : BasePresenter<Any>(scheduler), Config
class DefaultElectronic(scheduler: Scheduler, val cardDataRepository: CardDataRepository) : BasePresenter<Any>(scheduler), Electronic
class DefaultJourney(scheduler: Scheduler, val cardDataRepository: CardDataRepository) : BasePresenter<Any>(scheduler), Journey
class DefaultCardIssue(scheduler: Scheduler, val cardDataRepository: CardDataRepository, val appConfig: AppConfig, val tagManager: TagManager) :
    BasePresenter<Any>(scheduler), CardIssue
class DefaultCardExpense(
    scheduler: Scheduler,
    val cardUseCase: CardUseCase,
    val cardDataRepository: CardDataRepository,
    val tagManager: TagManager,
    val appConfig: AppConfig
) : BasePresenter<Any>(scheduler), CardExpense
class DefaultThresholdLimit(scheduler: Scheduler, val mobPayCardManager: MobPayCardManager) : BasePresenter<Any>(scheduler), ThresholdLimit
class DefaultWalletCard(scheduler: Scheduler, val cardUseCase: CardUseCase) : BasePresenter<Any>(scheduler), WalletCard
