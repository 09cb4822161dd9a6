/*
 * Wraps a batch of removal requests for Jackson binding: the characteristics hold the items, and
 * building it in Kotlin without a response supplies a new BatchResponseBapi.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.BatchResponseBapi

data class RemoveOperationBatchBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: RemoveOperationBatchCharacteristicsBapi?,

    @JsonProperty("response")
    val response: BatchResponseBapi? = BatchResponseBapi()
)
