package fr.lantabex.pulsar.cards.domain.model

import java.time.LocalDate
import unnamed.CardHolderInfo
import unnamed.CardSettings
import fr.lantabex.pulsar.cards.domain.model.CardState
import unnamed.CashWithdrawBlocking
import unnamed.DigitalCardInfo
import unnamed.DigitalStatus
import unnamed.GeoBlocking
import unnamed.LockState
import unnamed.PaylibInfo
import unnamed.PinFlags
import unnamed.UnknownLockState
import unnamed.UserFunctionEntity

/**
 * A bank card of the user as the card repository gives it: identity and product, the holder,
 * its state, its security options (remote-payment lock, geographical zones, cash withdrawal), its
 * PIN rights and its mobile-payment data. The user's rights on each card function come with it.
 *
 * The seventeen constructor values come first, in the order of Kotlin's copy; Java callers use
 * [copy$default] with its mask (a set bit keeps that value of the card).
 */
class CardItem @JvmOverloads constructor(
    @get:JvmName("getCardId") val id: String,
    val productCode: String = "",
    val cardNumber: String = "",
    val title: String = "",
    val type: String = "",
    val alias: String = "",
    val pan: String = "",
    val lockState: LockState = UnknownLockState,
    val geoBlockingList: List<GeoBlocking>? = null,
    val holderName: String = "",
    @get:JvmName("getCardState") val state: CardState = CardState(""),
    val holder: CardHolderInfo = CardHolderInfo(),
    var paylib: PaylibInfo = PaylibInfo(),
    var digitalCard: DigitalCardInfo = DigitalCardInfo(),
    val settings: CardSettings = CardSettings(),
    val pinFlags: PinFlags = PinFlags(),
    val cashWithdrawBlocking: CashWithdrawBlocking = CashWithdrawBlocking(),
    val expirationDate: LocalDate? = null,
    val userFunctions: List<UserFunctionEntity> = emptyList()
) {

    /** Mobile-payment status of the card, once loaded. */
    @get:JvmName("getMobPayInfo")
    var digitalStatus: DigitalStatus = DigitalStatus()

    companion object {
        @JvmStatic
        fun `copy$default`(
            card: CardItem, id: String?, productCode: String?, cardNumber: String?, title: String?, type: String?,
            alias: String?, pan: String?, lockState: LockState?, geoBlockingList: List<GeoBlocking>?, holderName: String?,
            state: CardState?, holder: CardHolderInfo?, paylib: PaylibInfo?, digitalCard: DigitalCardInfo?,
            settings: CardSettings?, pinFlags: PinFlags?, cashWithdrawBlocking: CashWithdrawBlocking?, mask: Int, marker: Any?
        ): CardItem {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return CardItem(
                if (keep(0)) card.id else id!!,
                if (keep(1)) card.productCode else productCode!!,
                if (keep(2)) card.cardNumber else cardNumber!!,
                if (keep(3)) card.title else title!!,
                if (keep(4)) card.type else type!!,
                if (keep(5)) card.alias else alias!!,
                if (keep(6)) card.pan else pan!!,
                if (keep(7)) card.lockState else lockState!!,
                if (keep(8)) card.geoBlockingList else geoBlockingList,
                if (keep(9)) card.holderName else holderName!!,
                if (keep(10)) card.state else state!!,
                if (keep(11)) card.holder else holder!!,
                if (keep(12)) card.paylib else paylib!!,
                if (keep(13)) card.digitalCard else digitalCard!!,
                if (keep(14)) card.settings else settings!!,
                if (keep(15)) card.pinFlags else pinFlags!!,
                if (keep(16)) card.cashWithdrawBlocking else cashWithdrawBlocking!!,
                card.expirationDate,
                card.userFunctions
            ).also { it.digitalStatus = card.digitalStatus }
        }
    }
}
