/*
 * Wraps check characteristics in a HAL interaction resource; the property is non-null and defaults
 * to a new PaylibCheckCharacteristicsBapi rather than null.
 */
package fr.lantabex.pulsar.comm.bapi.model.paylibptop

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.resources.HalInteractionResource

data class PaylibPtoPCheckBapi
@JsonCreator
constructor(
    @JsonProperty("characteristics")
    val characteristics: PaylibCheckCharacteristicsBapi = PaylibCheckCharacteristicsBapi()
) : HalInteractionResource()
