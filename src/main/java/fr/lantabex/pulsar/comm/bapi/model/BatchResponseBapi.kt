package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Outcome of a batch interaction: how many items were processed and how many failed. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BatchResponseBapi @JsonCreator constructor(
    @JsonProperty("status") val status: ShortTypologyBapi? = null,
    @JsonProperty("processedItemsNumber") val processedItemsNumber: Int? = null,
    @JsonProperty("itemsInErrorNumber") val itemsInErrorNumber: Int? = null
)
