package fr.lantabex.pulsar.comm.bapi.model.person.v2

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.agency.AgencyBapi
import fr.lantabex.pulsar.comm.bapi.model.person.AdvisorBapi

/** Identification part of a person: agency and advisor. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PersonIdentificationBapiV2 @JsonCreator constructor(
    @JsonProperty("agency") val agency: AgencyBapi? = null,
    @JsonProperty("advisor") val advisor: AdvisorBapi? = null
)
