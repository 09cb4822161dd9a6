package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** An authentication transaction: its id, the step to complete, or its end (response). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IcgTransaction @JsonCreator constructor(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("step") val step: Step? = null,
    @JsonProperty("response") val response: Response? = null
)
