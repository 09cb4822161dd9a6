/*
 * Top-level user record that combines the subscriber, the connection data and the names. The JSON
 * keys name and firstName map to userLastName and userFirstName.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/**
 * Data class equality compares only these four constructor properties, not any state inherited
 * from HalSingleResource.
 */
data class UserBapi @JsonCreator constructor(
    @JsonProperty("subscriber") val subscriber: SubscriberBapi = SubscriberBapi(),
    @JsonProperty("connection") val connection: UserConnectionBapi = UserConnectionBapi(),
    @JsonProperty("name") val userLastName: String = "",
    @JsonProperty("firstName") val userFirstName: String = ""
) : HalSingleResource()
