package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

/**
 * [InterstitialNotificationBapi] wraps the interstitial of a notification payload.
 */
data class InterstitialNotificationBapi(
    @field:JsonProperty("interstitial")
    val interstitial: InterstitialBapi? = null
) : HalResource()
