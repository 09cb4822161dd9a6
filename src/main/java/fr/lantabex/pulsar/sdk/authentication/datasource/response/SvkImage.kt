package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One key of a server keypad: the path of its image and the value it stands for. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SvkImage @JsonCreator constructor(
    @JsonProperty("uri") val uri: String? = null,
    @JsonProperty("value") val value: String? = null
)
