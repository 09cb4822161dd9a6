package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * [InterstitialIdentificationBapi] describes the identity of the interstitial.
 */
data class InterstitialIdentificationBapi(
    @field:JsonProperty("interstitialId")
    val interstitialId: InterstitialIdBapi? = null
)
