/*
 * Builds the screens for a contract signature request from its contract name, owner, signer,
 * count, folder type and timestamp. folderType, compared against MONO_SIGNATURE and
 * MULTI_SIGNATURE, chooses the heading on the context, success, expired and denied screens. For
 * the multi case, a count that parses as an integer switches to a plural resource. All four
 * screens carry the same detail rows from getTransactionDetails, while the description is left
 * empty.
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
import unnamed.RawTextResource
import unnamed.PluralResources

@JsonIgnoreProperties(ignoreUnknown = true)
class IcgSignatureTransaction @JsonCreator constructor(
    @JsonProperty("type_Tech") technicalType: String?,
    @JsonProperty("contrat_Nom") val contractName: String?,
    @JsonProperty("contrat_Titulaire") val contractOwner: String?,
    @JsonProperty("contrat_Signataire") val contractSigner: String?,
    @JsonProperty("origine") val contractOrigin: String?,
    @JsonProperty("contrat_Nombre") val numberOfContracts: String?,
    @JsonProperty("type_Dossier") val folderType: String?,
    @JsonProperty("date_Heure") val dateTime: String?
) : IcgAuthenticationTransaction(technicalType) {

    /**
     * Always returns an empty raw text, since each screen takes its heading from the overridden
     * properties below.
     */
    override fun getTransactionDescription(operationStep: OperationStep): TextResource = RawTextResource("")

    /**
     * Rows come out in the order contract, date, signer, owner. prepareCommonDetails returns a
     * mutable list so the signer and owner rows can be added to it.
     */
    override fun getTransactionDetails(): List<Pair<TextResource, TextResource>> =
        prepareCommonDetails().also {
            contractSigner?.run {
                it.add(LabelFactory.fromResource(StringResources.signature_signer_label) to LabelFactory.asTextResource(this))
            }
            contractOwner?.run {
                it.add(LabelFactory.fromResource(StringResources.signature_owner_label) to LabelFactory.asTextResource(this))
            }
        }

    override val context: TransactionUiData
        get() {
            // orEmpty turns a null folderType into "", which matches neither constant and so
            // reaches the default branch.
            val folderType = folderType.orEmpty()
            // "3" becomes 3 and picks the plural form. "three", an empty string or null gives
            // null, so the plain multi text is used instead.
            val numberOfContracts = numberOfContracts?.toIntOrNull()
            val context = when {
                folderType == MONO_SIGNATURE -> LabelFactory.fromResource(StringResources.signature_context_mono)
                // The count serves twice: the integer chooses the plural form and its string fills
                // the placeholder. For 3, that is quantity 3 with the argument "3".
                folderType == MULTI_SIGNATURE && numberOfContracts != null ->
                    LabelFactory.fromPlural(PluralResources.signature_context_multi_count, numberOfContracts, numberOfContracts.toString())
                folderType == MULTI_SIGNATURE -> LabelFactory.fromResource(StringResources.signature_context_multi)
                else -> LabelFactory.fromResource(StringResources.signature_context_default)
            }
            return TransactionUiData(context, getTransactionDetails())
        }

    /**
     * Follows the same MONO/MULTI/default choice as context, but with the success resources. A
     * null folderType compares unequal to both constants and takes the else branch.
     */
    override val validationSuccess: TransactionUiData
        get() {
            val folderType = folderType
            val validationSuccess = when {
                folderType == MONO_SIGNATURE -> LabelFactory.fromResource(StringResources.signature_success_mono)
                folderType == MULTI_SIGNATURE -> numberOfContracts
                    ?.toIntOrNull()
                    ?.let { validationSuccessMultiContractsFormatted ->
                        LabelFactory.fromPlural(
                            PluralResources.signature_success_multi_count,
                            validationSuccessMultiContractsFormatted,
                            validationSuccessMultiContractsFormatted.toString()
                        )
                    }
                    ?: LabelFactory.fromResource(StringResources.signature_success_multi)
                else -> LabelFactory.fromResource(StringResources.signature_success_default)
            }
            return TransactionUiData(validationSuccess, getTransactionDetails())
        }

    /**
     * Same choice as validationSuccess, using the expiry resources. A count that does not parse
     * falls back to the plain multi text.
     */
    override val expired: TransactionUiData
        get() {
            val folderType = folderType
            val expired = when {
                folderType == MONO_SIGNATURE -> LabelFactory.fromResource(StringResources.signature_expired_mono)
                folderType == MULTI_SIGNATURE -> numberOfContracts
                    ?.toIntOrNull()
                    ?.let { expiredFormatted ->
                        LabelFactory.fromPlural(
                            PluralResources.signature_expired_multi_count,
                            expiredFormatted,
                            expiredFormatted.toString()
                        )
                    }
                    ?: LabelFactory.fromResource(StringResources.signature_expired_multi)
                else -> LabelFactory.fromResource(StringResources.signature_expired_default)
            }
            return TransactionUiData(expired, getTransactionDetails())
        }

    override val transactionDenied: TransactionUiData
        get() {
            val folderType = folderType
            val transactionDenied = when {
                // Only the mono variant gets the contract name as an argument, and a null name is
                // passed as an empty string.
                folderType == MONO_SIGNATURE -> LabelFactory.fromResource(StringResources.signature_denied_mono, contractName.orEmpty())
                folderType == MULTI_SIGNATURE -> numberOfContracts
                    ?.toIntOrNull()
                    ?.let { transactionDeniedFormatted ->
                        LabelFactory.fromPlural(
                            PluralResources.signature_denied_multi_count,
                            transactionDeniedFormatted,
                            transactionDeniedFormatted.toString()
                        )
                    }
                    ?: LabelFactory.fromResource(StringResources.signature_denied_multi)
                else -> LabelFactory.fromResource(StringResources.signature_denied_default)
            }
            return TransactionUiData(transactionDenied, getTransactionDetails())
        }

    /**
     * Adds the contract row first and the date row second, leaving out whichever is null.
     */
    private fun prepareCommonDetails(): MutableList<Pair<TextResource, TextResource>> =
        mutableListOf<Pair<TextResource, TextResource>>().also { commonDetails ->
            prepareContractDetail()?.let {
                commonDetails.add(it)
            }
            formatDateTimeDetail(dateTime)?.let {
                commonDetails.add(it)
            }
        }

    /**
     * MONO shows the contract name, MULTI shows the count as the raw string with no integer check,
     * and any other folderType, including null, shows the contract name. The result is null when
     * the chosen field is null.
     */
    private fun prepareContractDetail(): Pair<TextResource, TextResource>? = when {
        folderType == MONO_SIGNATURE -> {
            contractName?.let {
                LabelFactory.fromResource(StringResources.signature_contract_name_label) to LabelFactory.asTextResource(it)
            }
        }
        folderType == MULTI_SIGNATURE -> {
            numberOfContracts?.let {
                LabelFactory.fromResource(StringResources.signature_contract_count_label) to LabelFactory.asTextResource(it)
            }
        }
        else -> contractName?.let {
            LabelFactory.fromResource(StringResources.signature_contract_name_label) to LabelFactory.asTextResource(it)
        }
    }

    companion object {
        private const val MONO_SIGNATURE = "MONO"
        private const val MULTI_SIGNATURE = "MULTI"
    }

    override val functionalType: String
        get() = "CONTELEC"
}
