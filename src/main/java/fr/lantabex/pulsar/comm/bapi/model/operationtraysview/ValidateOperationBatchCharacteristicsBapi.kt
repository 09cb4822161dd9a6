/*
 * Wraps the per-item ValidateOperationBapi list under the JSON key validateOperationItems; the
 * list is nullable, so callers must handle null as well as empty.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateOperationBatchCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("validateOperationItems")
    val validateOperationItems: List<ValidateOperationBapi>?
)
