package fr.lantabex.pulsar.sdk.authentication.datasource.request

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/** Login and password given together. */
class PasswordLookup(
    @get:JsonProperty("login") val login: String,
    @get:JsonProperty("password") val password: String,
    factor: AuthenticationFactor
) : AuthFactor(factor)
