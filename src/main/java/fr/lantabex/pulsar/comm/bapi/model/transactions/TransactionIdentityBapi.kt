/*
 * Carries the descriptive fields of one transaction as Jackson reads them from JSON: its type, an
 * amount, a label, three dates, a reference and a debit flag.
 */
package fr.lantabex.pulsar.comm.bapi.model.transactions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.AmountBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * Every property defaults to null, so a JSON object without some key still builds; the dates are
 * kept as raw strings with no parsing here.
 */
data class TransactionIdentityBapi @JsonCreator constructor(
    @JsonProperty("transactionType") val transactionType: ShortTypologyBapi? = null,
    @JsonProperty("balance") val balance: AmountBapi? = null,
    @JsonProperty("label1") val label1: String? = null,
    @JsonProperty("valueDate") val valueDate: String? = null,
    @JsonProperty("tradeDate") val tradeDate: String? = null,
    @JsonProperty("postingDate") val postingDate: String? = null,
    @JsonProperty("transactionReference") val transactionReference: String? = null,
    @JsonProperty("transactionDebitIndicator") val transactionDebitIndicator: Boolean? = null
)
