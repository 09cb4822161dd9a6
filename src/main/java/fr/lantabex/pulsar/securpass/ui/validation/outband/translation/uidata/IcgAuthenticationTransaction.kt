/*
 * Defines the polymorphic base for authentication payloads: Jackson reads type_Fonct to choose the
 * subclass, and importFromJson returns null when the JSON cannot be mapped. Subclasses provide a
 * description per operation step and the detail rows. The four TransactionUiData getters combine
 * these, and only context carries the fraud info flag. Shared helpers turn raw amount, card number
 * and date strings into display text, trying two date formats before giving up.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.ObjectMapper
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.io.IOException
import java.time.LocalDateTime
import java.util.Currency
import timber.log.Timber
import unnamed.DateFormats
import unnamed.OperationStep
import unnamed.StringResources
import unnamed.TextResource
import unnamed.TransactionUiData
import unnamed.formatDate
import unnamed.formatTime
import unnamed.fromResource
import unnamed.toTextResource

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type_Fonct"
)
/**
 * PISP and AISP both map to IcgTransactionPisp.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = IcgGenericTransaction::class, name = IcgAuthenticationTransaction.GENE),
    JsonSubTypes.Type(value = IcgSignatureTransaction::class, name = IcgAuthenticationTransaction.CONTELEC),
    JsonSubTypes.Type(value = Icg3DSTransaction::class, name = IcgAuthenticationTransaction.OPERATION_3DS),
    JsonSubTypes.Type(value = IcgSensitiveOperationTransaction::class, name = IcgAuthenticationTransaction.OPS),
    JsonSubTypes.Type(value = IcgTransactionPisp::class, name = IcgAuthenticationTransaction.PISP),
    JsonSubTypes.Type(value = IcgTransactionPisp::class, name = IcgAuthenticationTransaction.AISP)
)
abstract class IcgAuthenticationTransaction(
    val technicalType: String?
) {
    companion object {
        const val OPERATION_3DS = "3DS"
        const val CONTELEC = "CONTELEC"
        const val GENE = "GENE"
        const val OPS = "OPS"
        const val PISP = "PISP"
        const val AISP = "AISP"
        const val TRANSACTION_TYPE_OUT_BAND = "out-band"
        const val TRANSACTION_TYPE_IN_BAND = "in-band"


        /**
         * Importe l'objet IcgAuthenticationTransaction à partir du json
         * @param description Json du type de transactions
         * @return l'objet IcgAuthenticationTransaction correspondant
         */
        fun importFromJson(description: String): IcgAuthenticationTransaction? {
            Timber.d("[SP Transaction ICG] $description")

            // Jackson's parse and mapping errors extend IOException, so they end as null here; a
            // new ObjectMapper is built on each call.
            return try {
                ObjectMapper().readValue(description, IcgAuthenticationTransaction::class.java)
            } catch (e: IOException) {
                Timber.e("Fail to parse message $description with error ${e.message}")
                null
            }
        }
    }

    abstract val functionalType: String?

    protected abstract fun getTransactionDescription(operationStep: OperationStep): TextResource
    protected abstract fun getTransactionDetails(): List<Pair<TextResource, TextResource>>

    /**
     * Read only by context, so only the data for a pending confirmation can show the fraud info
     * box.
     */
    open val fraudInfoBoxNeeded = false

    /**
     * With the defaults the text reads "Le <date> à <time>", the parts coming from formatDate and
     * formatTime.
     */
    private fun formatDateTime(prefix: String = "Le", separator: String = "à", dateTime: LocalDateTime): String {
        return "$prefix ${formatDate(dateTime)} $separator ${formatTime(dateTime)}"
    }

    /**
     * Permet de créer un LocalDateTime à partir d'une date et d'une heure, en essayant avec 2 formats.
     */
    private fun getLocalDateTimeFromTransaction(dateTimeOfTransaction: String): LocalDateTime {
        // Any failure with the primary format, in parsing or in conversion, falls back to the
        // secondary one; a failure there propagates to formatDateTimeDetail.
        return try {
            // LocalDateTime.from needs both date and time fields, so a date-only match also throws
            // and triggers the fallback.
            LocalDateTime.from(DateFormats.primaryFormatter().parse(dateTimeOfTransaction))
        } catch (e: Exception) {
            Timber.d("Erreur sur la récupération de la date, tentative avec 2e format")
            LocalDateTime.from(DateFormats.secondaryFormatter().parse(dateTimeOfTransaction))
        }
    }

    /* ---------- FUNCTIONS USABLE FOR ALL IcgAuthenticationTransaction IMPL ------------ */

    fun formatAmountWithCurrency(currency: String?, amount: String?): String? {
        // A NumberFormatException from parsing the amount sends it to a plain-text fallback.
        try {
            val result = Amount.fromStringOrNull(amount, currency)?.formatted()
            return result
        } catch (e: NumberFormatException) {
            // With "EUR" and a French default locale, "12.50" becomes "12.50 €"; with no currency
            // it becomes "12.50 " with a trailing space, and a null amount yields null.
            val currencySymbol = currency?.let { Currency.getInstance(it).symbol } ?: ""
            val result = amount?.let { "$amount $currencySymbol" }
            return result
        }
    }

    // Replaces the masking 'x' characters with bullets
    protected fun formatCardNumberWithBulletAndSpaces(number: String): String {
        // ignoreCase is true, so upper-case 'X' masks are replaced too; a number shorter than
        // eight characters is kept whole.
        return number.takeLast(8).replace('x', '\u2022', true)
    }

    protected fun formatDateTimeDetail(dateTime: String?): Pair<TextResource, TextResource>? {
        // Null input, or a failure with both formats, is logged and yields null, so callers skip
        // the date row.
        dateTime?.let {
            try {
                return Pair(fromResource(StringResources.transactionDateLabel), formatDateTime(dateTime = getLocalDateTimeFromTransaction(it)).toTextResource())
            } catch (e: Exception) {
                Timber.e("Erreur définitive sur la récupération de la date, pas de date retenue / à afficher")
            }
        }
        return null
    }

    /* ---------- using getTransactionDescription and getTransactionDetails for customise ------------ */

    open val context: TransactionUiData get() {
        // Built afresh on every access, calling getTransactionDetails each time; this is the only
        // getter that passes the fraud flag.
        return TransactionUiData(description = getTransactionDescription(OperationStep.TO_CONFIRM), details = getTransactionDetails(), showFraudInfoBox = fraudInfoBoxNeeded)
    }

    /**
     * The denied, confirmed and expired getters differ only in the step passed for the
     * description.
     */
    open val transactionDenied: TransactionUiData get() {
        return TransactionUiData(description = getTransactionDescription(OperationStep.DENIED), details = getTransactionDetails())
    }

    open val validationSuccess: TransactionUiData get() {
        return TransactionUiData(description = getTransactionDescription(OperationStep.CONFIRMED), details = getTransactionDetails())
    }

    open val expired: TransactionUiData get() {
        return TransactionUiData(description = getTransactionDescription(OperationStep.EXPIRED), details = getTransactionDetails())
    }
}
