package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * [InterstitialSettingsBapi] groups the settings of an interstitial.
 */
data class InterstitialSettingsBapi(
    @field:JsonProperty("interstitialLabel")
    val interstitialLabel: String? = null,
    @field:JsonProperty("requiredAcknowledgementIndicator")
    val requiredAcknowledgementIndicator: Boolean? = null,
    @field:JsonProperty("interstitialCode")
    val interstitialCode: String? = null,
    @field:JsonProperty("interstitialPriority")
    val interstitialPriority: Int? = null
)
