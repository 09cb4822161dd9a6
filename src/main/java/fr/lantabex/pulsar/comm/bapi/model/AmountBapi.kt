package fr.lantabex.pulsar.comm.bapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** An amount of the bank API: value and ISO 4217 currency code. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AmountBapi @JsonCreator constructor(
    @JsonProperty("value") val value: Double? = null,
    @JsonProperty("currencyCode") val currencyCode: String? = null
)
