/*
 * Holds the list of Easy Balance items under the response's characteristics, read by Jackson from
 * "easyBalanceItems".
 */
package fr.lantabex.pulsar.comm.bapi.model.easybalance

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each element wraps its item data in a further characteristics object.
 */
data class EasyBalanceCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("easyBalanceItems")
    val easyBalanceItems: List<EasyBalanceItemCharacteristicsBapi>? = emptyList()
)
