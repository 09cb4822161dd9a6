/*
 * Holds the per-account Easy Balance entries that Jackson reads from the "easyBalanceAccount" JSON
 * array.
 */
package fr.lantabex.pulsar.comm.bapi.model.easybalance

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The list is nullable, so readers must handle both null and empty.
 */
data class EasyBalanceAccountCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("easyBalanceAccount")
    val easyBalanceAccount: List<EasyBalanceItemBapi>? = emptyList()
)
