package fr.lantabex.pulsar.comm.bapi.model.identificationrouting

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Identification routing of a user (which bank and services their identifier leads to). */
data class UserIdentBapi @JsonCreator constructor(
    @JsonProperty("characteristics") val characteristics: CharacteristicsBapi? = null
) : HalSingleResource()
