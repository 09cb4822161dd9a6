/*
 * Maps a card transaction search response to its list of items, typed as a HalResource.
 */
package fr.lantabex.pulsar.comm.bapi.model.transactions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.resources.HalResource

data class TransactionsSearchByCardBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<TransactionsSearchItemBapi>?
) : HalResource()
