package fr.lantabex.pulsar.comm.bapi.model.interstitial

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET interstitials/contact-information: the texts of the contact details interstitial. */
data class InterstitialContentBapi @JsonCreator constructor(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("message") val message: String? = null,
    @JsonProperty("phone") val phone: String? = null,
    @JsonProperty("legalMention") val legalMention: String? = null
) : HalSingleResource()
