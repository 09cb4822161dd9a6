/*
 * Carries the user id and user-agent id linked to a consent, both read by Jackson and either one
 * possibly null.
 */
package fr.lantabex.pulsar.comm.bapi.model.consent

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class ConsentUserBapi @JsonCreator constructor(
    @JsonProperty("userId") val userId: IdBapi?,
    @JsonProperty("userAgentId") val userAgentId: IdBapi?
)
