/*
 * Describes a professional role's label, type, creation and update dates and communication
 * details, each nullable and defaulting to null.
 */
package fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.model.agent.CommunicationBapi

data class ProfessionalRoleIdentityBapi(
		@JsonProperty("label") val label: String? = null,
		@JsonProperty("profesionnalRoleType") val professionalRoleType: ShortTypologyBapi? = null,
		@JsonProperty("creationDate") val creationDate: String? = null,
		@JsonProperty("updateDate") val updateDate: String? = null,
		@JsonProperty("communication") val communication: CommunicationBapi? = null)
