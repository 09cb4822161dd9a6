/*
 * Carries one account's Easy Balance data, with every field nullable. The account entries and the
 * item wrappers both reuse it.
 */
package fr.lantabex.pulsar.comm.bapi.model.easybalance

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.AmountBapi
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

/**
 * This is not a data class, so equality and hashing go by identity rather than by field values.
 */
class EasyBalanceItemBapi @JsonCreator constructor(
    @JsonProperty("accountId")
    val accountId: IdBapi? = null,

    @JsonProperty("customerReference")
    val customerReference: String? = null,

    @JsonProperty("productLabel")
    val productLabel: String? = null,

    @JsonProperty("customerLabel")
    val customerLabel: String? = null,

    @JsonProperty("balance")
    val balance: AmountBapi? = null,

    @JsonProperty("outstandingCardsTotalAmount")
    val outstanding: AmountBapi? = null
)
