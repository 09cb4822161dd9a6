package fr.lantabex.pulsar.comm.bapi.model.person.v3

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.person.v2.PersonIdentificationBapiV2

/** A person as the bank API's persons service gives it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PersonBapiV3 @JsonCreator constructor(
    @JsonProperty("identification") val identification: PersonIdentificationBapiV2? = null
)
