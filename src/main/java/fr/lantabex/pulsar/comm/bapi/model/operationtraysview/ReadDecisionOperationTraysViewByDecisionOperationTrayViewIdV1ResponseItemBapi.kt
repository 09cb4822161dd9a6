/*
 * Jackson builds this immutable response item from a JSON object through the annotated
 * constructor, mapping five named properties, each nullable so that an absent key leaves null. The
 * class extends HalResource.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

data class ReadDecisionOperationTraysViewByDecisionOperationTrayViewIdV1ResponseItemBapi
/**
 * Jackson calls this constructor and fills each parameter from the JSON property named in its
 * annotation.
 */
@JsonCreator
constructor(

    @JsonProperty("identification")
    val identification: DecisionOperationTrayViewIdentificationBapi?,

    @JsonProperty("identity")
    val identity: DecisionOperationTrayViewIdentityBapi?,

    @JsonProperty("operationSupplied")
    val operationSupplied: String?,

    @JsonProperty("financialOperation")
    val financialOperation: DecisionOperationTrayViewFinancialOperationBapi?,

    @JsonProperty("addingBeneficiary")
    val addingBeneficiary: DecisionOperationTrayViewAddingBeneficiaryBapi?

) : HalResource()
