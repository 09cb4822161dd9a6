/*
 * Maps a contract transaction search response to optional page and sort data beside its list of
 * items, typed as a HalResource.
 */
package fr.lantabex.pulsar.comm.bapi.model.transactions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.PageBapi
import fr.lantabex.pulsar.comm.bapi.model.SortBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

/**
 * Unlike page and sort, items has no default value.
 */
data class TransactionsSearchByContractBapi @JsonCreator constructor(
    @JsonProperty("page") val page: PageBapi? = null,
    @JsonProperty("sort") val sort: SortBapi? = null,
    @JsonProperty("items") val items: List<TransactionsSearchItemBapi>?
) : HalResource()
