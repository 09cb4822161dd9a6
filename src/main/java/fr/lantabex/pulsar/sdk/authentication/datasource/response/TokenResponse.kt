package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Tokens the authorization server gave: the access token (of tokenType), and a refresh token when
 * offline access was asked. expirationDate (epoch milliseconds) is when the access token ends,
 * counted from when this answer was read; a token without expiresIn does not end.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TokenResponse @JsonCreator constructor(
    @JsonProperty("access_token") val oauthToken: String?,
    @JsonProperty("refresh_token") val refreshToken: String? = null,
    @JsonProperty("expires_in") val expiresIn: Long? = null,
    @JsonProperty("token_type") val tokenType: String = "Bearer"
) {
    @JsonIgnore
    val expirationDate: Long = expiresIn?.let { System.currentTimeMillis() + it * 1000 } ?: Long.MAX_VALUE
}
