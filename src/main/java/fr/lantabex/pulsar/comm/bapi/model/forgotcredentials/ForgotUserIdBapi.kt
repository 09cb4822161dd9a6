/*
 * Top-level Jackson body for the forgot-user-id exchange, wrapping its characteristics object.
 */
package fr.lantabex.pulsar.comm.bapi.model.forgotcredentials

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

/**
 * If the characteristics key is absent, the property stays null.
 */
data class ForgotUserIdBapi(
    @field:JsonProperty(value = "characteristics")
    val characteristics: ForgotUserIdBapiCharacteristics? = null
) : HalResource()
