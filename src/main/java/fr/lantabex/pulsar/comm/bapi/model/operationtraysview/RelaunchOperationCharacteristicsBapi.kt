/*
 * Names the operation to relaunch through an OperationIdBapi read from operationToRelaunchId,
 * which may be null.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RelaunchOperationCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("operationToRelaunchId")
    val operationToRelaunchId: OperationIdBapi?
)
