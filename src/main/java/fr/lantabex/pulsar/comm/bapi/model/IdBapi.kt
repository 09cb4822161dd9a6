package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Identifier of a bank API object: its id within the bank entity that owns it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IdBapi @JsonCreator constructor(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("entityCode") val entityCode: String? = null
)
