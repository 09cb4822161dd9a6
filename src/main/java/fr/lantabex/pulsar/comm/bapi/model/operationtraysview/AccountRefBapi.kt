package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import fr.lantabex.pulsar.comm.bapi.model.IdBapi

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Reference of an account: its id and its IBAN. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AccountRefBapi @JsonCreator constructor(
    @JsonProperty("accountId") val accountId: IdBapi? = null,
    @JsonProperty("iban") val iban: String? = null
)
