package fr.lantabex.pulsar.sdk.authentication.datasource.request

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/**
 * What the user gives for a factor of a validation unit, sent as JSON: the factor's id and type
 * and the values of the subclass.
 */
abstract class AuthFactor(@JsonIgnore val factor: AuthenticationFactor) {
    @get:JsonProperty("id")
    val id: String? get() = factor.id

    @get:JsonProperty("type")
    val type: String? get() = factor.type
}
