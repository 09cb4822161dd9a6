package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Sort order of a list answer. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SortBapi @JsonCreator constructor(
    @JsonProperty("field") val field: String? = null,
    @JsonProperty("direction") val direction: String? = null
)
