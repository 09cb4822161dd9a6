/*
 * Holds the short civility label from JSON, which is an empty string by default.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

data class UserCivilityBapi @JsonCreator constructor(
    @JsonProperty("shortLabel") val shortLabel: String = ""
) : HalSingleResource()
