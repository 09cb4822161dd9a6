package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/*
 * The user's cards in the Samsung Pay wallet of the device: the wallet's session events and the
 * cards added to it.
 */

/** Events of the wallet session. */
sealed class SamsungPayEvent {
    /** The wallet is ready: cards can be added. */
    object Activated : SamsungPayEvent()

    /** The wallet says something to the user (an update to install...). */
    data class Message(val message: String) : SamsungPayEvent()

    /** The wallet cannot be used on this device. */
    object Unavailable : SamsungPayEvent()

    /** The bank session ended while the wallet was in use. */
    object SessionExpired : SamsungPayEvent()
}

/** The wallet session as the Samsung Pay screen follows it. */
interface SamsungUseCase {
    fun observeEvents(): Observable<SamsungPayEvent>
}

/** The Samsung Pay screen. */
interface SamsungView : ListView2<CardActionView>, ErrorView {
    fun showActivated()
    fun showMessage(message: String)
    fun showUnavailable()
    fun onLoggedOut()
    fun onSessionExpired()
}

/** The wallet of the device and what this app keeps of it. */
class WalletStorage(val wallet: SamsungPayWallet) {
    /** Ids of the cards added to the wallet, by card id. */
    val walletCards = mutableMapOf<String, String>()
}

/**
 * The Samsung Pay wallet of the device: its state as session events (the bank session expiring
 * too), and the addition of a card (the bank gives its payload, Base64-encoded for the wallet).
 */
class WalletSyncUseCase(
    private val cardRepository: CardRepository,
    private val mobPayRepository: MobPayRepository,
    private val walletStorage: WalletStorage,
    private val base64: Base64Codec
) : SamsungUseCase {

    private val sessionEvents = io.reactivex.subjects.PublishSubject.create<SamsungPayEvent>()

    override fun observeEvents(): Observable<SamsungPayEvent> =
        Observable.fromCallable { walletEvent() }.concatWith(sessionEvents)

    /** The bank session ended. */
    fun onSessionExpired() = sessionEvents.onNext(SamsungPayEvent.SessionExpired)

    /** Adds the card to the wallet. */
    fun addCard(cardId: String): Completable =
        mobPayRepository.getWalletPayload(cardId)
            .map { walletStorage.wallet.addCard(cardId, base64.encode(it)) }
            .doOnSuccess { walletStorage.walletCards[cardId] = it }
            .ignoreElement()

    fun isInWallet(cardId: String): Boolean = walletStorage.walletCards.containsKey(cardId)

    private fun walletEvent(): SamsungPayEvent {
        val wallet = walletStorage.wallet
        wallet.message?.let { return SamsungPayEvent.Message(it) }
        return when (wallet.status) {
            SamsungPayWallet.Status.READY -> SamsungPayEvent.Activated
            else -> SamsungPayEvent.Unavailable
        }
    }
}
