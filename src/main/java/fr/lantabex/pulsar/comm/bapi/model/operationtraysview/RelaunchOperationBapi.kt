/*
 * Pairs a relaunch request's characteristics with its response for Jackson binding; building it in
 * Kotlin without a response supplies a fresh, default-constructed InteractionResponseBapi.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.InteractionResponseBapi

data class RelaunchOperationBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: RelaunchOperationCharacteristicsBapi?,

    @JsonProperty("response")
    val response: InteractionResponseBapi? = InteractionResponseBapi()
)
