/*
 * A valuation as a HAL interaction resource whose characteristics may be null, so readers must
 * null-check it before reaching the counter list.
 */
package fr.lantabex.pulsar.comm.bapi.model.pendingtray

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.resources.HalInteractionResource

data class ValuationBapi
@JsonCreator
constructor(
    @JsonProperty("characteristics")
    @get:JsonProperty("characteristics")
    val characteristics: ValuationCharacteristicsBapi? = null
) : HalInteractionResource()
