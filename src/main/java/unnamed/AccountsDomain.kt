package unnamed

import fr.lantabex.pulsar.accounts.ui.product.globaloperation.CardInfo
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.time.LocalDate

/**
 * A bank account of the customer as the accounts synthesis and the personal finance service (PFM)
 * give it: its identifiers (id, PFM id, contract id), labels, balance, cards and the flags that
 * decide how the synthesis shows it. Java callers copy it with [copy] (a mask bit set keeps the
 * account's own value, in the order of the properties below).
 */
data class Account(
    val id: String? = null,
    val pfmId: String? = null,
    val contractId: String? = null,
    val label: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val amount: Amount? = null,
    val description: String? = null,
    val url: String? = null,
    val name: String? = null,
    val number: String? = null,
    val iban: String? = null,
    val type: String? = null,
    val creditAccountId: String? = null,
    val cards: List<Card> = emptyList(),
    val details: List<AccountDetail> = emptyList(),
    val isActive: Boolean = true,
    val currency: String? = null,
    val bankName: String? = null,
    val isRevolving: Boolean = false,
    @get:JvmName("hasErrorTracking") val hasErrorTracking: Boolean = false,
    val connectionId: Int? = null,
    val isAggregated: Boolean = false,
    val availableAmount: Amount? = null,
    val overdraft: Amount? = null,
    val updatedAt: LocalDate? = null,
    val isHidden: Boolean = false
) : ToggleItem {

    /** Whether the account is followed by the synchronisation of linked banks (an active linked account). */
    override fun isEnabled(): Boolean = isAggregated && isActive

    /**
     * Whether the account takes part in the synthesis totals: a visible, active account with a
     * balance; a revolving credit only when the customer's credits are followed in augmented mode.
     */
    fun isSynthesizable(hasAugmentedCredit: Boolean): Boolean =
        !isHidden && isActive && amount != null && (!isRevolving || hasAugmentedCredit)

    companion object {
        /** Copy of [account] where each set bit of [mask] keeps the account's value (bit n: property n). */
        @JvmStatic
        fun copy(
            account: Account, id: String?, pfmId: String?, contractId: String?, label: String?, title: String?,
            subtitle: String?, amount: Amount?, description: String?, url: String?, name: String?, number: String?,
            iban: String?, type: String?, creditAccountId: String?, cards: List<Card>?, details: List<AccountDetail>?,
            isActive: Boolean, currency: String?, bankName: String?, isRevolving: Boolean, hasErrorTracking: Boolean,
            connectionId: Int?, isAggregated: Boolean, availableAmount: Amount?, overdraft: Amount?,
            updatedAt: LocalDate?, isHidden: Boolean, mask: Int, marker: Any?
        ): Account {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return Account(
                if (keep(0)) account.id else id,
                if (keep(1)) account.pfmId else pfmId,
                if (keep(2)) account.contractId else contractId,
                if (keep(3)) account.label else label,
                if (keep(4)) account.title else title,
                if (keep(5)) account.subtitle else subtitle,
                if (keep(6)) account.amount else amount,
                if (keep(7)) account.description else description,
                if (keep(8)) account.url else url,
                if (keep(9)) account.name else name,
                if (keep(10)) account.number else number,
                if (keep(11)) account.iban else iban,
                if (keep(12)) account.type else type,
                if (keep(13)) account.creditAccountId else creditAccountId,
                if (keep(14)) account.cards else cards.orEmpty(),
                if (keep(15)) account.details else details.orEmpty(),
                if (keep(16)) account.isActive else isActive,
                if (keep(17)) account.currency else currency,
                if (keep(18)) account.bankName else bankName,
                if (keep(19)) account.isRevolving else isRevolving,
                if (keep(20)) account.hasErrorTracking else hasErrorTracking,
                if (keep(21)) account.connectionId else connectionId,
                if (keep(22)) account.isAggregated else isAggregated,
                if (keep(23)) account.availableAmount else availableAmount,
                if (keep(24)) account.overdraft else overdraft,
                if (keep(25)) account.updatedAt else updatedAt,
                if (keep(26)) account.isHidden else isHidden
            )
        }
    }
}

/** One of the account's detail lines (the account itself or a sub-account) with its limit. */
data class AccountDetail(val id: String?, val limit: Limit? = null)

/** An authorised limit (overdraft, card ceiling), in whole euros. */
data class Limit(val value: Int?)

/**
 * A payment card attached to an account: its PFM and contract ids, masked number, status and
 * what it has outstanding (deferred debit).
 */
data class Card(
    val id: String? = null,
    override val pfmId: String? = null,
    val contractId: String? = null,
    override val number: String? = null,
    override val name: String = "",
    val status: CardStatus = CardStatus.ACTIVE,
    override val description: String? = null,
    val bank: String? = null,
    val outstanding: Amount? = null,
    val isDeferredDebit: Boolean = false
) : CardInfo {

    override val bankName: TextResource
        get() = LabelFactory.fromString(bank)

    /** Whether something is outstanding on the card (a non-zero deferred amount). */
    fun hasOutstanding(): Boolean = outstanding != null && outstanding.amount != 0.0
}

/** The bank name of an account's synthesis (header of the card screens). */
data class Synthesis(val accountId: String?, val bankName: TextResource)

/** Tools over account lists. */
object AccountsUtils {

    /** Whether one of the accounts is a revolving credit whose credit account is known. */
    @JvmStatic
    fun hasAugmentedCredit(accounts: List<Account>): Boolean =
        accounts.any { it.isRevolving && it.creditAccountId != null }
}
