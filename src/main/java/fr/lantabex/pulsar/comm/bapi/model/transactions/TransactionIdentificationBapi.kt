/*
 * Holds one optional transaction id that Jackson fills from a JSON object's transactionId field.
 */
package fr.lantabex.pulsar.comm.bapi.model.transactions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class TransactionIdentificationBapi @JsonCreator constructor(
    @JsonProperty("transactionId") val transactionId: IdBapi? = null
)
