/*
 * Batch form of ValidateOperationBapi: characteristics holds the list of single validations, and
 * response starts as a new BatchResponseBapi when Kotlin callers omit it.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.BatchResponseBapi

data class ValidateOperationBatchBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: ValidateOperationBatchCharacteristicsBapi?,
    @JsonProperty("response")
    val response: BatchResponseBapi? = BatchResponseBapi()
)
