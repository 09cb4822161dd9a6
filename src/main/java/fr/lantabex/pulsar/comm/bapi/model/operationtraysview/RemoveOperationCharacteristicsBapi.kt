/*
 * Names the operation to remove and carries the enforcedRemovingMode flag, both nullable; because
 * the flag is a nullable Boolean, null stays distinct from false.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RemoveOperationCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("operationToRemoveId")
    val operationToRemoveId: OperationIdBapi?,

    @JsonProperty("enforcedRemovingMode")
    val enforcedRemovingMode: Boolean?
)
