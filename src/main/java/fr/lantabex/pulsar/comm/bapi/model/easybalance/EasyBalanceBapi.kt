/*
 * Describes an Easy Balance response as a HAL resource. Item data sits two levels down:
 * characteristics, then easyBalanceItems, then each entry's own characteristics.
 */
package fr.lantabex.pulsar.comm.bapi.model.easybalance

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalInteractionResource

/**
 * Callers must check characteristics for null before reaching the items.
 */
data class EasyBalanceBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: EasyBalanceCharacteristicsBapi? = null
) : HalInteractionResource()
