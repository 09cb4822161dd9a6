package fr.lantabex.pulsar.comm.bapi.model.identificationrouting

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/** What identifies a user for login routing: their user code, subscribed services and bank. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("userCode") val userCode: String? = null,
    @JsonProperty("subscribeTypeItems") val subscribeTypeItems: List<ShortTypologyBapi>? = null,
    @JsonProperty("bankId") val bankId: String? = null
)
