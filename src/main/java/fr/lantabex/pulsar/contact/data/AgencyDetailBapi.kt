package fr.lantabex.pulsar.contact.data

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** An agency as the bank API gives it (GET agencies/{agencyId}). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AgencyDetailBapi @JsonCreator constructor(
    @JsonProperty("agencyId") val agencyId: IdBapi? = null,
    @JsonProperty("label") val label: String? = null,
    @JsonProperty("address") val address: String? = null,
    @JsonProperty("phoneNumber") val phoneNumber: String? = null,
    @JsonProperty("emailAddress") val emailAddress: String? = null,
    @JsonProperty("latitude") val latitude: Double? = null,
    @JsonProperty("longitude") val longitude: Double? = null,
    @JsonProperty("appointment") val appointment: Boolean = false,
    @JsonProperty("remoteAdvice") val remoteAdvice: Boolean = false,
    @JsonProperty("openingHours") val openingHours: List<OpeningHoursBapi> = emptyList()
) : HalSingleResource()

/** Opening hours of one day: the day code ("1" Monday to "7" Sunday) and its hours, none when closed. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OpeningHoursBapi @JsonCreator constructor(
    @JsonProperty("day") val day: String = "",
    @JsonProperty("hours") val hours: String? = null
)
