package fr.lantabex.pulsar.comm.bapi.model.contract

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Messages the bank API adds to an answer (a partial answer tells why with a code). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageResponseBapi @JsonCreator constructor(
    @JsonProperty("messages") val messages: List<MessageBapi>? = null
)

/** One message: a code and its text. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageBapi @JsonCreator constructor(
    @JsonProperty("code") val code: String? = null,
    @JsonProperty("message") val message: String? = null
)
