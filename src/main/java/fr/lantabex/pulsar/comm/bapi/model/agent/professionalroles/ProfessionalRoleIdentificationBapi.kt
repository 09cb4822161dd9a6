/*
 * Carries a role's identifier, read from the JSON key spelled "profesionnalRoleId" into the
 * property professionalRoleId.
 */
package fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class ProfessionalRoleIdentificationBapi(@JsonProperty("profesionnalRoleId") val professionalRoleId: IdBapi? = null)
