package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * [InterstitialIdBapi] contains the entity code and the id of the interstitial.
 */
data class InterstitialIdBapi(
    @field:JsonProperty("entityCode")
    val entityCode: String? = null,
    @field:JsonProperty("id")
    val id: String? = null
)
