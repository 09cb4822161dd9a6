package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A link to another resource. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HrefBapi @JsonCreator constructor(
    @JsonProperty("href") val href: String? = null
)
