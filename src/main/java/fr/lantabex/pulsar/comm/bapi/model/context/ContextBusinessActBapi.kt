/*
 * Describes the business act of a context by its id and short typology, both optional.
 */
package fr.lantabex.pulsar.comm.bapi.model.context

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * Because both fields default to null, Kotlin callers can build it with either field left out.
 */
data class ContextBusinessActBapi @JsonCreator constructor(
    @JsonProperty("businessActId") val businessActId: IdBapi? = null,
    @JsonProperty("businessActType") val businessActType: ShortTypologyBapi? = null
)
