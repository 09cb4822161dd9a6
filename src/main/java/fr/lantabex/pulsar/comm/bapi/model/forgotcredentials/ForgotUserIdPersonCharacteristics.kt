/*
 * Carries the person's identity fields as raw strings: birth date, family and first names, and an
 * encrypted password.
 */
package fr.lantabex.pulsar.comm.bapi.model.forgotcredentials

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * birthDate is a plain string, so no date format is parsed or checked here.
 */
data class ForgotUserIdPersonCharacteristics(
    @field:JsonProperty("birthDate") val birthDate: String? = null,
    @field:JsonProperty("encryptedPassword") val encryptedPassword: String? = null,
    @field:JsonProperty("familyName") val familyName: String? = null,
    @field:JsonProperty("firstName") val firstName: String? = null
)
