package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The SAML form the authentication server ends with: where to post it and its two fields. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SamlResponse @JsonCreator constructor(
    @JsonProperty("action") val action: String = "",
    @JsonProperty("samlResponse") val samlResponse: String = "",
    @JsonProperty("relayState") val relayState: String? = null
)
