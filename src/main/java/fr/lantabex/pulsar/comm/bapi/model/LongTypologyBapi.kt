package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A coded value with a long and a short label. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LongTypologyBapi @JsonCreator constructor(
    @JsonProperty("code") val code: String? = null,
    @JsonProperty("label") val label: String? = null,
    @JsonProperty("shortLabel") val shortLabel: String? = null
)
