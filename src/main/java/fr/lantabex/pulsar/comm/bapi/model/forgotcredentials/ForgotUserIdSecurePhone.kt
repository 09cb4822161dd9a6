/*
 * Holds a secured phone number split into a country code and a number value.
 */
package fr.lantabex.pulsar.comm.bapi.model.forgotcredentials

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both parts are strings, so leading zeros are kept.
 */
data class ForgotUserIdSecurePhone(
    @field:JsonProperty("phoneCountryCode") val phoneCountryCode: String? = null,
    @field:JsonProperty("value") val value: String? = null
)
