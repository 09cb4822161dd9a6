/*
 * Maps a JSON person reference onto Kotlin names: entityCode becomes codeEtab and id becomes
 * personId, and both default to empty strings.
 */
package fr.lantabex.pulsar.comm.bapi.model.user

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

data class PersonIdBapi @JsonCreator constructor(
    @JsonProperty("entityCode") val codeEtab: String = "",
    @JsonProperty("id") val personId: String = ""
) : HalSingleResource()
