/*
 * HAL single-resource response holding an optional valuation; @get:JsonProperty also annotates the
 * getter, so serializing writes the same key that deserializing reads.
 */
package fr.lantabex.pulsar.comm.bapi.model.pendingtray

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

data class SearchPendingTraysValuationV1ResponseBapi
@JsonCreator
constructor(
    @JsonProperty("valuation")
    @get:JsonProperty("valuation")
    val valuation: ValuationBapi? = null
) : HalSingleResource()
