package fr.lantabex.pulsar.sdkblue.datasource.wapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A value and its unit (an amount and its currency). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValueUnitWapi @JsonCreator constructor(
    @JsonProperty("value") val value: String?,
    @JsonProperty("unit") val unit: CodeLabelTypeWapi?
)
