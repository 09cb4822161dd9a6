package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The end of an authentication transaction: its status ("AUTHENTICATION_SUCCESS",
 * "AUTHENTICATION_LOCKED"...), the SAML form to post on success and, for a temporary lock, when
 * it ends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Response @JsonCreator constructor(
    @JsonProperty("status") val status: String? = null,
    @JsonProperty("saml2_post") val samlPost: SamlResponse? = null,
    @JsonProperty("unlockingDate") val unlockingDate: String? = null
)
