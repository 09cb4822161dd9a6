package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * [InterstitialSuppliedDataBapi] wraps one supplied data entry.
 */
data class InterstitialSuppliedDataBapi(
    @field:JsonProperty("suppliedData")
    val suppliedData: InterstitialSuppliedDataContentBapi? = null
)
