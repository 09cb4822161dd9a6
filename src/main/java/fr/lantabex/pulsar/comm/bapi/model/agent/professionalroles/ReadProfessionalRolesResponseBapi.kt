/*
 * Response for reading one professional role, nested under key "profesionnalRole" and extending
 * HalSingleResource.
 */
package fr.lantabex.pulsar.comm.bapi.model.agent.professionalroles

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

data class ReadProfessionalRolesResponseBapi(
		@JsonProperty("profesionnalRole") val professionalRole: ProfessionalRoleBapi) : HalSingleResource()
