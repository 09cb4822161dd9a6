/*
 * One valuation counter tagged with domain and element typologies; every field is nullable, so a
 * missing counter stays null instead of zero and callers choose any default.
 */
package fr.lantabex.pulsar.comm.bapi.model.pendingtray

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.LongTypologyBapi

data class ValuationCounterItemBapi
@JsonCreator
constructor(
    @JsonProperty("domainType")
    @get:JsonProperty("domainType")
    val domainType: LongTypologyBapi? = null,
    @JsonProperty("elementType")
    @get:JsonProperty("elementType")
    val elementType: LongTypologyBapi? = null,
    @JsonProperty("counter")
    @get:JsonProperty("counter")
    val counter: Int? = null
)
