package fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai

import com.fasterxml.jackson.annotation.JsonProperty

/** The person a self-certification is generated for: entity code and id. */
data class PhysicalPersonEaiPhysicalPersonBapi(
    @JsonProperty("entityCode") val entityCode: String?,
    @JsonProperty("id") val id: String?
)
