package fr.lantabex.pulsar.comm.bapi.resources

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** A list resource of the bank API: {"items": [...]}. */
data class HalResourceList @JsonCreator constructor(
    @JsonProperty("items") val items: List<Any> = emptyList()
) : HalResource(), Iterable<Any> {
    override fun iterator(): Iterator<Any> = items.iterator()
}
