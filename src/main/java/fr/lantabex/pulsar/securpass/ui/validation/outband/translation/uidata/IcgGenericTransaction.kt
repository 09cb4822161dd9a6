/*
 * Turns a JSON payload of up to five free-text lines, an origin, an identifier and a timestamp
 * into the texts shown for a generic authentication request. Jackson builds it through the
 * annotated constructor, ignores unknown keys, and hands type_Tech to
 * IcgAuthenticationTransaction. The description joins the present lines, and the detail rows
 * appear only for one bpceId value. The expired screen reuses those same rows.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import unnamed.TextResource
import unnamed.LabelFactory
import unnamed.StringResources
import unnamed.TransactionUiData
import unnamed.OperationStep

private const val MOBILE_ORIGIN = "mobile"
private const val LOGIN_BPCE_ID = "12"

@JsonIgnoreProperties(ignoreUnknown = true)
class IcgGenericTransaction @JsonCreator constructor(
    @JsonProperty("type_Tech") technicalType: String?,
    @JsonProperty("gene_L1") val line1: String?,
    @JsonProperty("gene_L2") val line2: String?,
    @JsonProperty("gene_L3") val line3: String?,
    @JsonProperty("gene_L4") val line4: String?,
    @JsonProperty("gene_L5") val line5: String?,
    @JsonProperty("origine") val origin: String?,
    @JsonProperty("bpce_ID") val bpceId: String?,
    @JsonProperty("date_Heure") val dateTime: String?
) : IcgAuthenticationTransaction(technicalType) {

    override fun getTransactionDescription(operationStep: OperationStep): TextResource = buildString {
        line1?.run {
            append(this)
            appendLine()
        }
        line2?.run {
            append(this)
            appendLine()
        }
        line3?.run {
            append(this)
            appendLine()
        }
        line4?.run {
            append(this)
            appendLine()
        }
        line5?.let {
            append(it)
        }
    }.let { LabelFactory.asTextResource(it) }

    /**
     * The expired screen pairs a fixed message with the same rows that getTransactionDetails
     * builds.
     */
    override val expired: TransactionUiData
        get() = TransactionUiData(
            LabelFactory.fromResource(StringResources.generic_transaction_expired),
            getTransactionDetails()
        )

    /**
     * Returns an empty list unless bpceId equals LOGIN_BPCE_ID exactly. When it does, the origin
     * row comes first and the date row second, and each row is left out when its value is missing.
     */
    override fun getTransactionDetails(): List<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().apply {
            if (bpceId == LOGIN_BPCE_ID) {
                // Only the exact, case-sensitive value MOBILE_ORIGIN picks the mobile label. Any
                // other non-null origin, including an empty one, picks the other label.
                origin?.let {
                    add(
                        LabelFactory.fromResource(StringResources.generic_origin_label) to
                                LabelFactory.fromResource(
                                    if (it == MOBILE_ORIGIN) StringResources.generic_origin_mobile
                                    else StringResources.generic_origin_other
                                )
                    )
                }
                // formatDateTimeDetail comes from the base class, and a row is added only when it
                // returns a non-null pair.
                formatDateTimeDetail(dateTime)?.let {
                    add(it)
                }
            }
        }

    override val functionalType: String
        get() = "GENE"
}
