/*
 * Maps the JSON of a third-party provider operation, read by Jackson through the annotated
 * constructor with unknown fields ignored, into the texts shown for it. Whether the amount is
 * non-blank decides if the operation is worded as a payment or as an account access, both in the
 * step description and in the detail rows. functionalType returns PISP whatever the JSON holds.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import unnamed.LabelFactory
import unnamed.OperationStep
import unnamed.R
import unnamed.StringResources
import unnamed.TextResource

/**
 * An operation of a third-party provider (type_Fonct PISP: a payment it initiates, AISP: access to
 * the accounts it gathers): the provider and, for a payment, its amount and creditor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class IcgTransactionPisp @JsonCreator constructor(
    @JsonProperty("type_Tech") technicalType: String?,
    @JsonProperty("tpp_Nom") val providerName: String?,
    @JsonProperty("montant") val amount: String?,
    @JsonProperty("devise") val currency: String?,
    @JsonProperty("beneficiaire") val creditorName: String?,
    @JsonProperty("date_Heure") val dateTime: String?
) : IcgAuthenticationTransaction(technicalType) {

    override val functionalType: String
        get() = PISP

    /** A payment has an amount; an access to the accounts has none. */
    private val isPayment: Boolean get() = !amount.isNullOrBlank()

    /**
     * Only the TO_CONFIRM wording depends on isPayment; the other steps share the provider
     * wording. The provider name fills the text, or an empty string when it is absent.
     */
    override fun getTransactionDescription(operationStep: OperationStep): TextResource = LabelFactory.fromResource(
        when (operationStep) {
            OperationStep.TO_CONFIRM -> if (isPayment) R.string.securpass_pisp_to_confirm else R.string.securpass_aisp_to_confirm
            OperationStep.CONFIRMED -> R.string.securpass_tpp_confirmed
            OperationStep.DENIED -> R.string.securpass_tpp_denied
            OperationStep.EXPIRED -> R.string.securpass_tpp_expired
        },
        providerName.orEmpty()
    )

    /**
     * Rows are added in a fixed order (provider, amount, creditor, date), and each is skipped when
     * its value is missing. For example, an access with a provider and a date gives two rows; a
     * payment with an amount but no creditor gives the provider, amount and date rows.
     */
    override fun getTransactionDetails(): List<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().apply {
            providerName?.let { add(LabelFactory.fromResource(R.string.securpass_tpp_provider_label) to LabelFactory.asTextResource(it)) }
            if (isPayment) {
                // The formatter may still return null, and then no amount row is added.
                formatAmountWithCurrency(currency, amount.takeUnless { it.isNullOrBlank() })?.let {
                    add(LabelFactory.fromResource(StringResources.transactionAmountLabel) to LabelFactory.asTextResource(it))
                }
                creditorName?.let { add(LabelFactory.fromResource(R.string.securpass_tpp_creditor_label) to LabelFactory.asTextResource(it)) }
            }
            // The date row comes last and is skipped when formatDateTimeDetail returns null.
            formatDateTimeDetail(dateTime)?.let { add(it) }
        }

}
