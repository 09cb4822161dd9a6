package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A coded value of the bank API's typologies: a code and its label. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ShortTypologyBapi @JsonCreator constructor(
    @JsonProperty("code") val code: String? = null,
    @JsonProperty("label") val label: String? = null
)
