/*
 * Holds the agent attached to a professional role, as mapped from JSON through Jackson property
 * names.
 */
package fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class ProfessionalRoleAgentBapi(
		@JsonProperty("agentId") val agentId: IdBapi? = null,
		@JsonProperty("civility") val civility: String? = "",
		@JsonProperty("useName") val useName: String? = "",
		@JsonProperty("firstName") val firstName: String? = "",
		@JsonProperty("familyName") val familyName: String? = "")
