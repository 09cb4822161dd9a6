/*
 * Carries code, label and shortLabel as non-null strings, which Jackson fills through the
 * annotated constructor, each defaulting to an empty string.
 */
package fr.lantabex.pulsar.comm.bapi.model.paylibptop

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class PaylibPtoPAdhesionTypeBapi
@JsonCreator
constructor(
    @JsonProperty("code")
    val code: String = "",
    @JsonProperty("label")
    val label: String = "",
    @JsonProperty("shortLabel")
    val shortLabel: String = ""
)
