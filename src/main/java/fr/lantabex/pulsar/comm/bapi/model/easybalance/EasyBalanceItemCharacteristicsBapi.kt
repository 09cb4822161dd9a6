/*
 * Wraps one Easy Balance item as a HAL resource.
 */
package fr.lantabex.pulsar.comm.bapi.model.easybalance

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalInteractionResource

/**
 * The item fields sit in characteristics, which is null when the item has no data.
 */
data class EasyBalanceItemCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: EasyBalanceItemBapi? = null
) : HalInteractionResource()
