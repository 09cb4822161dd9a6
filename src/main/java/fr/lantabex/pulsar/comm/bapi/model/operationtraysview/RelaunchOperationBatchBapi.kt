/*
 * Wraps a batch of relaunch requests for Jackson binding: the characteristics hold the items, and
 * building it in Kotlin without a response supplies a new BatchResponseBapi.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.BatchResponseBapi

data class RelaunchOperationBatchBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: RelaunchOperationBatchCharacteristicsBapi?,

    @JsonProperty("response")
    val response: BatchResponseBapi? = BatchResponseBapi()
)
