package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A payee addition awaiting decision: the payee's name and IBAN. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DecisionOperationTrayViewAddingBeneficiaryBapi @JsonCreator constructor(
    @JsonProperty("beneficiaryLabel") val beneficiaryLabel: String? = null,
    @JsonProperty("beneficiaryIban") val beneficiaryIban: String? = null
)
