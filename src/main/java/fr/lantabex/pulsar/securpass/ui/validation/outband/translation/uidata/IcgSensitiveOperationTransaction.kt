/*
 * Turns a sensitive-operation payload into a description text for each OperationStep and a list of
 * label/value detail rows. opsType names a SensitiveOperationType constant, and that constant
 * selects both a descriptions object for getTransactionDescription and a detail builder for
 * getTransactionDetails. Each builder appends its rows in a fixed order, skips any field that is
 * null, and ends with the date row. Country codes are shown as display names looked up through
 * HomePresenter, not as raw codes.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.ui.widget.country.HomePresenter

import unnamed.TextResource
import unnamed.LabelFactory
import unnamed.StringResources
import unnamed.OperationStep
import unnamed.AccessOperationType
import unnamed.SensitiveOperationType

@JsonIgnoreProperties(ignoreUnknown = true)
class IcgSensitiveOperationTransaction @JsonCreator constructor(
    @JsonProperty("type_Tech") technicalType: String?,
    @JsonProperty("ops_Type") val opsType: String?,
    @JsonProperty("ops_Id") val operationId: String?,
    @JsonProperty("ops_App") val applicationRequestingStrongAuthentication: String?,
    @JsonProperty("ops_Mt") val opsAmount: String?,
    @JsonProperty("ops_Cur") val opsCurrency: String?,
    @JsonProperty("ops_Iban") val opsIban: String?,
    @JsonProperty("ops_Bic") val opsBic: String?,
    @JsonProperty("ops_Nomben") val opsCreditorName: String?,
    @JsonProperty("ops_Nb") val numberOfOperations: String?,
    @JsonProperty("ops_Pays") val countryCode: String?,
    @JsonProperty("origine") val origin: String?,
    @JsonProperty("date_Heure") val dateTime: String?
) : IcgAuthenticationTransaction(technicalType) {

    /**
     * Used by all three builders that show a country, so the detail list never shows the raw
     * ops_Pays code.
     */
    private fun getCountryNameForCode(countryCode: String): String =
        HomePresenter.getCountry(countryCode).getDisplayName()

    /**
     * A null opsType gives an empty raw text. Otherwise opsType must match a constant name
     * exactly, because valueOf throws IllegalArgumentException for any other string. An empty text
     * is also returned when getDescriptionStep yields null for the given step.
     */
    override fun getTransactionDescription(operationStep: OperationStep): TextResource = opsType
        ?.let { SensitiveOperationType.valueOf(it) }
        ?.run {
            when (this) {
                SensitiveOperationType.OPS_VIRT_UNIT -> SecurPassUnitTransferDescriptions
                SensitiveOperationType.OPS_VIRT_GROUPE -> SecurPassGroupedTransferDescriptions
                // A null or empty operationId, or one that names no AccessOperationType, falls
                // back to OPS_APPLICATION_ACCESS. For example, operationId "XYZ" reaches the catch
                // and gives the application-access descriptions.
                SensitiveOperationType.OPS_ACCES -> operationId.takeUnless { it.isNullOrEmpty() }?.let {
                    try {
                        AccessOperationType.valueOf(it)
                    } catch (iae: IllegalArgumentException) {
                        AccessOperationType.OPS_APPLICATION_ACCESS
                    }
                }
                    ?.let { operationId -> SecurPassAccessDescriptions(operationId) }
                    ?: SecurPassAccessDescriptions(AccessOperationType.OPS_APPLICATION_ACCESS)
                // The with-IBAN descriptions are picked whenever opsIban is non-null, even when it
                // is an empty string.
                SensitiveOperationType.OPS_ACTIV_BENEF -> takeIf { opsIban != null }?.run { SecurPassAddCreditorWithIbanDescriptions }
                    ?: SecurPassAddCreditorWithoutIbanDescriptions
            }
        }
        ?.getDescriptionStep(operationStep)
        ?.let { LabelFactory.fromResource(it) }
        ?: LabelFactory.asTextResource("")

    /**
     * A null opsType gives an empty list. OPS_ACCES has no branch of its own, so it goes to the
     * else branch along with any other constant.
     */
    override fun getTransactionDetails(): List<Pair<TextResource, TextResource>> {
        opsType ?: return arrayListOf()
        return when (SensitiveOperationType.valueOf(opsType)) {
            SensitiveOperationType.OPS_VIRT_UNIT -> getDetailsForUnitTransfer()
            SensitiveOperationType.OPS_VIRT_GROUPE -> getDetailsForGroupedTransfer()
            SensitiveOperationType.OPS_ACTIV_BENEF -> getDetailsForAddBeneficiary()
            else -> getDetailsForOtherOperations()
        }
    }

    /**
     * Row order is amount, creditor name, country, then date.
     */
    private fun getDetailsForUnitTransfer(): List<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().apply {
            // A blank or null amount is passed as null, and the amount row is added only when
            // formatAmountWithCurrency returns a non-null string.
            formatAmountWithCurrency(opsCurrency, opsAmount.takeIf { !it.isNullOrBlank() })
                ?.let {
                    add(LabelFactory.fromResource(StringResources.transfer_amount_label) to LabelFactory.asTextResource(it))
                }
            opsCreditorName?.run {
                add(LabelFactory.fromResource(StringResources.transfer_creditor_name_label) to LabelFactory.asTextResource(this))
            }
            countryCode?.run {
                add(LabelFactory.fromResource(StringResources.transfer_country_label) to LabelFactory.asTextResource(getCountryNameForCode(this)))
            }
            formatDateTimeDetail(dateTime)?.let {
                add(it)
            }
        }

    /**
     * Same as the unit transfer, except that the number of operations replaces the creditor name.
     * The count is shown as the raw string, without being parsed.
     */
    private fun getDetailsForGroupedTransfer(): List<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().apply {
            formatAmountWithCurrency(opsCurrency, opsAmount.takeIf { !it.isNullOrBlank() })
                ?.let {
                    add(LabelFactory.fromResource(StringResources.transfer_amount_label) to LabelFactory.asTextResource(it))
                }
            numberOfOperations?.run {
                add(LabelFactory.fromResource(StringResources.transfer_operations_count_label) to LabelFactory.asTextResource(this))
            }
            countryCode?.run {
                add(LabelFactory.fromResource(StringResources.transfer_country_label) to LabelFactory.asTextResource(getCountryNameForCode(this)))
            }
            formatDateTimeDetail(dateTime)?.let {
                add(it)
            }
        }

    /**
     * No amount row here. The rows are IBAN, beneficiary name, country and date, each shown only
     * when present, with the IBAN shown as received.
     */
    private fun getDetailsForAddBeneficiary(): List<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().apply {
            opsIban?.run {
                add(LabelFactory.fromResource(StringResources.add_beneficiary_iban_label) to LabelFactory.asTextResource(this))
            }
            opsCreditorName?.run {
                add(LabelFactory.fromResource(StringResources.add_beneficiary_name_label) to LabelFactory.asTextResource(this))
            }
            countryCode?.run {
                add(LabelFactory.fromResource(StringResources.add_beneficiary_country_label) to LabelFactory.asTextResource(getCountryNameForCode(this)))
            }
            formatDateTimeDetail(dateTime)?.let {
                add(it)
            }
        }

    /**
     * Handles OPS_ACCES and any other constant without its own branch. It can add an origin row,
     * then an application row, then a date row.
     */
    private fun getDetailsForOtherOperations(): List<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().apply {
            // We only display the origin when the operation is a SEPA mail
            if (operationId == SEPA_MAIL_OPERATION_ID) {
                // The origin is shown as the raw string, not mapped to a label.
                origin?.run {
                    add(LabelFactory.fromResource(StringResources.operation_origin_label) to LabelFactory.asTextResource(this))
                }
            }
            // Both null and empty strings are skipped here, but a whitespace-only name would still
            // produce a row.
            applicationRequestingStrongAuthentication
                .takeUnless { it.isNullOrEmpty() }
                ?.run {
                    add(LabelFactory.fromResource(StringResources.operation_application_label) to LabelFactory.asTextResource(this))
                }
            formatDateTimeDetail(dateTime)?.let {
                add(it)
            }
        }

    override val functionalType: String
        get() = "OPS"

    companion object {
        /**
         * Compared against operationId, the ops_Id field, and never against opsType.
         */
        const val SEPA_MAIL_OPERATION_ID = "REP_DRE"
    }
}
