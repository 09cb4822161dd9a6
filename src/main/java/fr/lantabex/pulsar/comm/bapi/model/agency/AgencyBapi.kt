package fr.lantabex.pulsar.comm.bapi.model.agency

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

/** The agency (branch) a customer belongs to. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AgencyBapi @JsonCreator constructor(
    @JsonProperty("agencyId") val agencyId: IdBapi? = null,
    @JsonProperty("label") val label: String? = null
)
