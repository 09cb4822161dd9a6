/*
 * Pairs one search hit's identification with its identity; Jackson fills both nullable parts by
 * property name.
 */
package fr.lantabex.pulsar.comm.bapi.model.transactions

import com.fasterxml.jackson.annotation.JsonProperty

data class TransactionsSearchItemBapi(
    @JsonProperty("identification") val identification: TransactionIdentificationBapi?,
    @JsonProperty("identity") val identity: TransactionIdentityBapi?
)
