package fr.lantabex.pulsar.sdk.authentication.datasource.request

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/** The code the card reader gave. */
class Emv(@get:JsonProperty("emv") val code: String, factor: AuthenticationFactor) : AuthFactor(factor)
