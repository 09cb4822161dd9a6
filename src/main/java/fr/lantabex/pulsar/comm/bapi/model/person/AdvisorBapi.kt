package fr.lantabex.pulsar.comm.bapi.model.person

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A customer's advisor. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AdvisorBapi @JsonCreator constructor(
    @JsonProperty("advisorId") val advisorId: AdvisorIdBapi? = null,
    @JsonProperty("label") val label: String? = null
)
