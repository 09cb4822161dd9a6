/*
 * Wraps an optional nested instance of this same type under the JSON key "profesionnalRoleId".
 */
package fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfesionalRoleIdBapi(
		@JsonProperty("profesionnalRoleId") val profesionnalRoleId: ProfesionalRoleIdBapi? = null)
