package fr.lantabex.pulsar.sdk.domain.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents the user preferences
 * @param[connections] number of connections
 * @param[connectionsMaxProfileReached] number of connections without ability to memorise
 */
data class HashedUserPrefs @JsonCreator constructor(
    @JsonProperty("numberOfConnection") @get:JsonProperty("numberOfConnection") val connections: Int,
    @JsonProperty("numberOfConnectionWithoutAbilityToMemorise") @get:JsonProperty("numberOfConnectionWithoutAbilityToMemorise") val connectionsMaxProfileReached: Int
)
