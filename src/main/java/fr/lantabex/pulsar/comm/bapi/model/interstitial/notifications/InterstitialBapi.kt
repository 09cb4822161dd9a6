package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * [InterstitialBapi] groups the data of an interstitial.
 */
data class InterstitialBapi(
    @field:JsonProperty("deadlineDate")
    val deadlineDate: String? = null,
    @field:JsonProperty("interstitialStatusType")
    val interstitialStatusType: ShortTypologyBapi? = null,
    @field:JsonProperty("settings")
    val settings: InterstitialSettingsBapi? = null,
    @field:JsonProperty("identification")
    val identification: InterstitialIdentificationBapi? = null,
    @field:JsonProperty("suppliedDatas")
    val suppliedDatas: List<InterstitialSuppliedDataBapi>? = null
)
