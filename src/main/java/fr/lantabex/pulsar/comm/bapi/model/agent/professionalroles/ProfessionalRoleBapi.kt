/*
 * Groups a professional role's identification, identity and agent sections; each is null when its
 * JSON key is absent.
 */
package fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfessionalRoleBapi(
		@JsonProperty("identification") val identification: ProfessionalRoleIdentificationBapi? = null,
		@JsonProperty("identity") val identity: ProfessionalRoleIdentityBapi? = null,
		@JsonProperty("agent") val agent: ProfessionalRoleAgentBapi? = null)
