package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Outcome of an interaction: its status and the bank's message. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InteractionResponseBapi @JsonCreator constructor(
    @JsonProperty("status") val status: ShortTypologyBapi? = null,
    @JsonProperty("message") val message: String? = null
)
