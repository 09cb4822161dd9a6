package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Tokens the authorization server gave: the access token, and a refresh token when offline access was asked. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TokenResponse @JsonCreator constructor(
    @JsonProperty("access_token") val token: String?,
    @JsonProperty("refresh_token") val refreshToken: String? = null,
    @JsonProperty("expires_in") val expiresIn: Long? = null
)
