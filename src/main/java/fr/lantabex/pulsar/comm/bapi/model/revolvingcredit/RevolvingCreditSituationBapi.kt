/*
 * Holds a revolving credit's available amount as a plain value, not a HAL resource.
 */
package fr.lantabex.pulsar.comm.bapi.model.revolvingcredit

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.AmountBapi

/**
 * The JSON key availableAmount is bound to the property amount, which has no default.
 */
data class RevolvingCreditSituationBapi @JsonCreator constructor(
        @JsonProperty("availableAmount") val amount: AmountBapi?
)
