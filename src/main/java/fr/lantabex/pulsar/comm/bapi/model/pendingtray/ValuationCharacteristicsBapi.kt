/*
 * Holds a valuation's counter list, which is null when not supplied, and so differs from an empty
 * list.
 */
package fr.lantabex.pulsar.comm.bapi.model.pendingtray

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ValuationCharacteristicsBapi
@JsonCreator
constructor(
    @JsonProperty("counters")
    @get:JsonProperty("counters")
    val counters: List<ValuationCounterItemBapi>? = null
)
