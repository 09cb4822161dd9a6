package fr.lantabex.pulsar.comm.meniga.model.aggregation

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** One credential sent to authenticate at an aggregated bank: its name and value. */
data class AuthenticateParameterMeniga @JsonCreator constructor(
    @JsonProperty("name") val name: String,
    @JsonProperty("value") val value: String
)
