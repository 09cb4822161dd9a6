package fr.lantabex.pulsar.sdkblue.datasource.mapi.model.profile

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The user's profile from the mobile API's profile service: who they are and their authorization codes. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileMapi @JsonCreator constructor(
    @JsonProperty("userId") val userId: String? = null,
    @JsonProperty("firstName") val firstName: String? = null,
    @JsonProperty("lastName") val lastName: String? = null,
    @JsonProperty("authorizations") val authorizations: List<String>? = null
)
