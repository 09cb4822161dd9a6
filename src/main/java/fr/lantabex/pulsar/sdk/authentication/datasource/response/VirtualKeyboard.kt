package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A keypad the server draws: the path of its list of key images. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VirtualKeyboard @JsonCreator constructor(
    @JsonProperty("externalRestMediaApiUrl") val externalRestMediaApiUrl: String? = null
)
