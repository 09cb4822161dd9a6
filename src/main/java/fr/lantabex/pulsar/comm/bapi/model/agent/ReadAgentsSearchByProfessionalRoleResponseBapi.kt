package fr.lantabex.pulsar.comm.bapi.model.agent

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of the agents search by professional role. */
data class ReadAgentsSearchByProfessionalRoleResponseBapi @JsonCreator constructor(
    @JsonProperty("agents") val agents: List<AgentBapi> = emptyList()
) : HalSingleResource()
