package unnamed

import fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata.IcgAuthenticationTransaction

/**
 * The ICG description of the operation on screen (the first one of the out-of-band cache), read
 * from its JSON text.
 */
class TransactionTranslator(private val outbandCache: OutbandCache) {

    fun getTransaction(): IcgAuthenticationTransaction? =
        outbandCache.get(null)?.json?.let { IcgAuthenticationTransaction.importFromJson(it) }

    /** The ICG type of the operation (3DS, GENE, CONTELEC, OPS, PISP, AISP), or null. */
    fun getType(): String? = getTransaction()?.functionalType
}

/** What is shown of an operation once validation ended in the given state. */
object TransactionUiMapper {

    @JvmStatic
    fun map(transaction: IcgAuthenticationTransaction, state: ConfirmationState): TransactionUiData = when (state) {
        ConfirmationState.CONFIRMED -> transaction.validationSuccess
        ConfirmationState.DENIED -> transaction.transactionDenied
        ConfirmationState.EXPIRED -> transaction.expired
    }
}
