/*
 * Pairs a preference typology with its value, as read from JSON.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * Both fields are nullable, so the preference value has three states: true, false, or null when
 * the JSON gives null.
 */
data class PreferencesTypeItemBapi @JsonCreator constructor(
    @JsonProperty("preferenceType") val preferenceType: ShortTypologyBapi?,
    @JsonProperty("preferenceValue") val preferenceValue: Boolean?
)
