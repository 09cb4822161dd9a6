package fr.lantabex.pulsar.comm.bapi.model.person

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Identifier of a customer's advisor. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AdvisorIdBapi @JsonCreator constructor(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("entityCode") val entityCode: String? = null
)
