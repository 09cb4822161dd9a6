package fr.lantabex.pulsar.comm.bapi.model.person

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Legal situation of a subscriber: "0" physical person, "1" individual enterprise... */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LegalSituationBapi @JsonCreator constructor(
    @JsonProperty("code") val code: String = "",
    @JsonProperty("label") val label: String = ""
)
