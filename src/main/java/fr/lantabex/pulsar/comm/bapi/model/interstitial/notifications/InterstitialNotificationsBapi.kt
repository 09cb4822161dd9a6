package fr.lantabex.pulsar.comm.bapi.model.interstitial.notifications

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET interstitials/notifications: the interstitials waiting for the user. */
data class InterstitialNotificationsBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<InterstitialNotificationBapi> = emptyList()
) : HalSingleResource()

/** The user's answer to an interstitial. */
data class InterstitialAcknowledgementBapi(
    @JsonProperty("accepted") val accepted: Boolean
)
