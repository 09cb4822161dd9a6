package fr.lantabex.pulsar.comm.meniga.model.transaction

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A transaction as the personal finance service (Meniga) gives it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TransactionMeniga @JsonCreator constructor(
    @JsonProperty("id") val id: Long? = null,
    @JsonProperty("accountId") val accountId: Long? = null,
    @JsonProperty("amount") val amount: Double? = null,
    @JsonProperty("date") val date: String? = null,
    @JsonProperty("text") val text: String? = null,
    @JsonProperty("categoryId") val categoryId: Long? = null
)
