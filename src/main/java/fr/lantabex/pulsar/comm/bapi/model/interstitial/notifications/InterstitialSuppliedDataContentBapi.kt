package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * [InterstitialSuppliedDataContentBapi] contains the name and value of a supplied data field.
 */
data class InterstitialSuppliedDataContentBapi(
    @field:JsonProperty("suppliedName")
    val suppliedName: String? = null,
    @field:JsonProperty("value")
    val value: String? = null
)
