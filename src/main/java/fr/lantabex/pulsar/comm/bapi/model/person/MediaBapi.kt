package fr.lantabex.pulsar.comm.bapi.model.person

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * A contact medium of a person (e-mail address or phone number): its id, reference (the address
 * or number), label, type and usage (private/professional), flags, and whether the person agrees
 * to receive the bank's offers on it (optIn; null when unknown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaBapi @JsonCreator constructor(
    @JsonProperty("mediaId") val mediaId: IdBapi?,
    @JsonProperty("reference") val reference: String?,
    @JsonProperty("label") val label: String?,
    @JsonProperty("mediaType") val mediaType: ShortTypologyBapi?,
    @JsonProperty("mediaUsage") val mediaUsage: ShortTypologyBapi?,
    @JsonProperty("emailIndicator") val email: Boolean,
    @JsonProperty("securedOperationsIndicator") val securedOperations: Boolean,
    @JsonProperty("mobilePhoneIndicator") val mobilePhone: Boolean,
    @JsonProperty("favoriteIndicator") val favorite: Boolean,
    @JsonProperty("phoneCountryCode") val phoneCountryCode: String,
    @JsonProperty("optInIndicator") val optIn: Boolean? = null
)
