package fr.lantabex.pulsar.comm.bapi.model.person.v3

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET persons/{personId}. */
data class ReadPersonsByPersonIdV3ResponseBapi @JsonCreator constructor(
    @JsonProperty("person") val person: PersonBapiV3? = null
) : HalSingleResource()
