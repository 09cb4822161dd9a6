package fr.lantabex.pulsar.comm.bapi.model.consent

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One consent of the user: its type, status and the user it belongs to. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ConsentNoticeBapi @JsonCreator constructor(
    @JsonProperty("consentType") val consentType: String? = null,
    @JsonProperty("consentStatus") val consentStatus: String? = null,
    @JsonProperty("user") val user: ConsentUserBapi? = null
)
