package fr.lantabex.pulsar.comm.bapi.error

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Error body of a bank API answer: {"code": "...", "message": "...", "type": "..."}.
 * type is "FUNCTIONAL" for a business rule refused by the bank, "TECHNICAL" otherwise.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BapiErrorBapi @JsonCreator constructor(
    @JsonProperty("code") val code: String? = null,
    @JsonProperty("message") val message: String? = null,
    @JsonProperty("type") val type: String? = null
)
