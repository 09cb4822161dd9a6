/*
 * Maps the JSON keys accountId, accountLabel, phoneNumber, rib and iban to non-null properties,
 * each defaulting to an empty IdBapi or empty string.
 */
package fr.lantabex.pulsar.comm.bapi.model.paylibptop

import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class PaylibPtoPAdhesionIdentityBapi(
    @JsonProperty("accountId")
    val accountId: IdBapi = IdBapi(),
    @JsonProperty("accountLabel")
    val accountLabel: String = "",
    @JsonProperty("phoneNumber")
    val phoneNumber: String = "",
    @JsonProperty("rib")
    val rib: String = "",
    @JsonProperty("iban")
    val iban: String = ""
)
