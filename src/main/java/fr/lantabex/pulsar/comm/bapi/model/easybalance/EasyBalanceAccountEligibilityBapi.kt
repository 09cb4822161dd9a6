/*
 * Describes an account eligibility response as a HAL resource. Its characteristics hold the
 * account list, and each entry in that list is an EasyBalanceItemBapi.
 */
package fr.lantabex.pulsar.comm.bapi.model.easybalance

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalInteractionResource

/**
 * A null characteristics value means no account entries can be read.
 */
data class EasyBalanceAccountEligibilityBapi @JsonCreator constructor(
    @JsonProperty("characteristics")
    val characteristics: EasyBalanceAccountCharacteristicsBapi? = null
) : HalInteractionResource()
