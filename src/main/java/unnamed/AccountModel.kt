/*
 * Holds one account as the transfer screens list and choose it, with a default for each field:
 * empty strings, null references, zero ints and false flags. Beside the primary constructor sits
 * one that takes nullable strings and a bit mask, folds both into those defaults, then delegates,
 * so a null string never reaches the primary constructor through it.
 */
package unnamed

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount

/** An account as the transfer screens list and choose it (debit, credit, Paylib eligible). */
data class AccountModel(
    val name: String = "",
    val iban: String = "",
    val recipientIdentifier: RecipientIdentifier? = null,
    val accountId: String = "",
    val phoneNumber: String = "",
    val shortName: String = "",
    val accountNumber: String = "",
    val isEligible: Boolean = false,
    val holderName: String = "",
    val label: String = "",
    val bic: String = "",
    val bankName: String = "",
    val balance: Amount? = null,
    val balanceDate: String? = null,
    val title: TextResource? = null,
    val subtitle: TextResource? = null,
    val amount: Any? = null,
    val type: Int = 0,
    val position: Int = 0,
    val isSelected: Boolean = false
) {
    /**
     * Bit n of mask, counted from 0 in parameter order, makes parameter n take its default
     * whatever was passed, and a null string also becomes "" without its bit. For example, mask
     * 129 (bits 0 and 7) gives name "" and isEligible false even if "A" and true were passed,
     * while iban "X" passes through. Nullable references such as balance or title end up null only
     * when passed null or masked.
     */
    constructor(
        name: String?, iban: String?, recipientIdentifier: RecipientIdentifier?, accountId: String?, phoneNumber: String?,
        shortName: String?, accountNumber: String?, isEligible: Boolean, holderName: String?, label: String?, bic: String?,
        bankName: String?, balance: fr.lantabex.pulsar.sdk.domain.model.amount.Amount?, balanceDate: String?, title: TextResource?,
        subtitle: TextResource?, amount: Any?, type: Int, position: Int, isSelected: Boolean, mask: Int, marker: Nothing?
    ) : this(
        if (mask and 1 != 0 || name == null) "" else name,
        if (mask and 2 != 0 || iban == null) "" else iban,
        if (mask and 4 != 0) null else recipientIdentifier,
        if (mask and 8 != 0 || accountId == null) "" else accountId,
        if (mask and 16 != 0 || phoneNumber == null) "" else phoneNumber,
        if (mask and 32 != 0 || shortName == null) "" else shortName,
        if (mask and 64 != 0 || accountNumber == null) "" else accountNumber,
        mask and 128 == 0 && isEligible,
        if (mask and 256 != 0 || holderName == null) "" else holderName,
        if (mask and 512 != 0 || label == null) "" else label,
        if (mask and 1024 != 0 || bic == null) "" else bic,
        if (mask and 2048 != 0 || bankName == null) "" else bankName,
        if (mask and 4096 != 0) null else balance,
        if (mask and 8192 != 0) null else balanceDate,
        if (mask and 16384 != 0) null else title,
        if (mask and 32768 != 0) null else subtitle,
        if (mask and 65536 != 0) null else amount,
        if (mask and 131072 != 0) 0 else type,
        if (mask and 262144 != 0) 0 else position,
        mask and 524288 == 0 && isSelected
    )
}
