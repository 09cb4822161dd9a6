/*
 * Holds one operation-validation exchange for Jackson: characteristics carries the input, and
 * response starts as a new InteractionResponseBapi when Kotlin callers leave it out.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.InteractionResponseBapi

data class ValidateOperationBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: ValidateOperationCharacteristicsBapi?,
    @JsonProperty("response")
    val response: InteractionResponseBapi? = InteractionResponseBapi()
)
