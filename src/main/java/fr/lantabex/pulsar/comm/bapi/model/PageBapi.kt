package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Paging of a list answer: page index, page size and totals. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PageBapi @JsonCreator constructor(
    @JsonProperty("number") val number: Int? = null,
    @JsonProperty("size") val size: Int? = null,
    @JsonProperty("totalElements") val totalElements: Int? = null,
    @JsonProperty("totalPages") val totalPages: Int? = null
)
