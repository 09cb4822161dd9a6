package fr.lantabex.pulsar.comm.bapi.model.paylibptop

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Result of a Paylib person-to-person check: the adhesion found, if any. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaylibCheckCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("adhesionIdentity") val adhesionIdentity: PaylibPtoPAdhesionIdentityBapi? = null,
    @JsonProperty("adhesionType") val adhesionType: PaylibPtoPAdhesionTypeBapi? = null
)
