/*
 * Wraps the JSON userId object. The field is nullable, so a null userId is accepted.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class PreferencesIdentificationBapi @JsonCreator constructor(
    @JsonProperty("userId") val userId: IdBapi?
)
