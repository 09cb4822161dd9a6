/*
 * Maps a 3DS card-payment payload, chosen by the parent when type_Fonct is "3DS", from its JSON
 * keys into nullable fields, ignoring unknown keys. It supplies a description for each operation
 * step and an ordered list of detail rows: amount, merchant, card and date. Each row is added only
 * when its source yields a value, and the parent's getters pair the description and rows into
 * TransactionUiData.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import unnamed.OperationStep
import unnamed.StringResources
import unnamed.TextResource
import unnamed.fromResource
import unnamed.toTextResource

@JsonIgnoreProperties(ignoreUnknown = true)
//funcType = "3DS"
internal class Icg3DSTransaction @JsonCreator constructor(
    @JsonProperty("type_Tech") technicalType: String?,
    @JsonProperty("type_Carte") val cardType: String?,
    @JsonProperty("num_Carte") val cardNumber: String?,
    @JsonProperty("montant") val amount3ds: String?,
    @JsonProperty("devise") val currency3ds: String?,
    @JsonProperty("commercant") val merchant3ds: String?,
    @JsonProperty("pays") val country3ds: String?,
    @JsonProperty("date_Heure") val dateTime3ds: String?
) : IcgAuthenticationTransaction(technicalType) {
    
    /**
     * Matches the subtype name under which the parent registers this class.
     */
    override val functionalType: String get() {
        return OPERATION_3DS
    }
    
    override fun getTransactionDescription(operationStep: OperationStep): TextResource {
        return when (operationStep) {
            OperationStep.TO_CONFIRM -> fromResource(StringResources.transaction3dsToConfirm)
            OperationStep.CONFIRMED -> fromResource(StringResources.transaction3dsConfirmed)
            OperationStep.DENIED -> fromResource(StringResources.transaction3dsDenied)
            OperationStep.EXPIRED -> fromResource(StringResources.transaction3dsExpired)
        }
    }
    
    /**
     * 3DS payloads never request the fraud info box, so context passes false.
     */
    override val fraudInfoBoxNeeded = false
    
    override fun getTransactionDetails(): List<Pair<TextResource, TextResource>> {
        val detailTransaction = mutableListOf<Pair<TextResource, TextResource>>()
    
        // A blank amount becomes null before formatting, and the amount row is added only when
        // formatting returns a non-null string.
        amount3ds?.takeIf { it.isNotBlank() }.let { formatAmountWithCurrency(currency3ds, it) }?.let {
            detailTransaction.add(Pair(fromResource(StringResources.transactionAmountLabel), it.toTextResource()))
        }
    
        // Only null skips the merchant row; an empty merchant string still adds one.
        merchant3ds?.let {
            detailTransaction.add(Pair(fromResource(StringResources.transactionMerchantLabel), it.toTextResource()))
        }
    
        // For "4970xxxxxxxx1234" the helper keeps the last eight characters and gives "••••1234".
        cardNumber?.let { carteSureClear ->
            val lastFourDigits = formatCardNumberWithBulletAndSpaces(carteSureClear)
    
            detailTransaction.add(Pair(fromResource(StringResources.transactionCardNumberLabel), lastFourDigits.toTextResource()))
        }
        // The date row is dropped when the value is null or neither parent formatter can parse it.
        formatDateTimeDetail(dateTime3ds)?.let { detailTransaction.add(it) }
    
        return detailTransaction
    }
}
