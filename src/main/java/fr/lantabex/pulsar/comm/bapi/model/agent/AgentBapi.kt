package fr.lantabex.pulsar.comm.bapi.model.agent

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

/** An agent of the bank (an advisor): identity and contact. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AgentBapi @JsonCreator constructor(
    @JsonProperty("agentId") val agentId: IdBapi? = null,
    @JsonProperty("civility") val civility: String? = null,
    @JsonProperty("firstName") val firstName: String? = null,
    @JsonProperty("familyName") val familyName: String? = null,
    @JsonProperty("communication") val communication: CommunicationBapi? = null
)
