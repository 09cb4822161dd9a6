/*
 * Input for validating one operation: the OperationIdBapi to validate and the
 * enforcedValidationMode flag, both nullable, so either may be absent.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateOperationCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("operationToValidateId")
    val operationToValidateId: OperationIdBapi?,
    @JsonProperty("enforcedValidationMode")
    val enforcedValidationMode: Boolean?
)
