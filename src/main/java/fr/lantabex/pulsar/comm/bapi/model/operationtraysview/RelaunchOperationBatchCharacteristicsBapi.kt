/*
 * Holds the single relaunch payloads that make up one batch, read by Jackson from
 * relaunchOperationItems; the list itself may be null.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RelaunchOperationBatchCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("relaunchOperationItems")
    val relaunchOperationItems: List<RelaunchOperationBapi>?
)
