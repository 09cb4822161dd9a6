package fr.lantabex.pulsar.comm.bapi.model.agent

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** How to reach an agent: phone number and e-mail address. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CommunicationBapi @JsonCreator constructor(
    @JsonProperty("phoneNumber") val phoneNumber: String? = null,
    @JsonProperty("emailAddress") val emailAddress: String? = null
)
