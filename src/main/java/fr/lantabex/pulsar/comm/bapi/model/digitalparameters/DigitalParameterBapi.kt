package fr.lantabex.pulsar.comm.bapi.model.digitalparameters

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A digital parameter of the app, as the bank configures it: a named value. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DigitalParameterBapi @JsonCreator constructor(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("value") val value: String? = null
)
