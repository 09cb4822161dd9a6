package fr.lantabex.pulsar.sdk.authentication.datasource.request

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/** The user's identifier. */
class Identifier(@get:JsonProperty("identifier") val identifier: String, factor: AuthenticationFactor) : AuthFactor(factor)
