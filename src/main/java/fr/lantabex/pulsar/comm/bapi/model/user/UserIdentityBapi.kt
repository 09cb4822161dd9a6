/*
 * Carries a user's role typology from JSON. Because role defaults to null, UserIdentityBapi()
 * builds an instance with no role.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

data class UserIdentityBapi @JsonCreator constructor(
    @JsonProperty("role") val role: ShortTypologyBapi? = null
) : HalSingleResource()
