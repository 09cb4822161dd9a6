package unnamed

/**
 * Stand-in for the Samsung Pay SDK (a device wallet, not served here): the wallet's status on this
 * device, and the cards added to it. The real SDK talks to the Samsung Pay app; this one keeps its
 * state in memory. A device without the wallet app reports NOT_SUPPORTED.
 */
class SamsungPayWallet {

    enum class Status { NOT_SUPPORTED, NOT_READY, READY }

    /** The wallet's status on this device (tests and the start command may set it). */
    var status: Status = Status.READY

    /** Message the wallet shows about its state (an update to install, for instance), if any. */
    var message: String? = null

    private val cards = linkedMapOf<String, String>()

    /** Adds a card to the wallet from the bank's opaque payload; gives the wallet's card id. */
    fun addCard(cardId: String, payload: String): String {
        check(status == Status.READY) { "Samsung Pay is not ready" }
        cards[cardId] = payload
        return "SPAY-$cardId"
    }

    fun hasCard(cardId: String): Boolean = cardId in cards
}
