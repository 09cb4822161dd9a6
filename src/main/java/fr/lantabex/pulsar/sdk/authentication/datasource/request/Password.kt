package fr.lantabex.pulsar.sdk.authentication.datasource.request

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/** The keypad password (clear, keypad positions or ciphered, as the factor asks). */
class Password(@get:JsonProperty("password") val password: String, factor: AuthenticationFactor) : AuthFactor(factor)
