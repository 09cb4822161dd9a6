/*
 * Holds the single removal payloads that make up one batch, read by Jackson from
 * removeOperationItems; the list itself may be null.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RemoveOperationBatchCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("removeOperationItems")
    val removeOperationItems: List<RemoveOperationBapi>?
)
