/*
 * A page of transactions read from the JSON "data" array, iterable directly.
 */
package fr.lantabex.pulsar.comm.meniga.model.transaction

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** A page of Meniga transactions. */
data class TransactionsMeniga @JsonCreator constructor(
    @JsonProperty("data") val transactions: List<TransactionMeniga> = emptyList()
) : Iterable<TransactionMeniga> {
    /**
     * Delegates to the list; an absent "data" key iterates nothing.
     */
    override fun iterator(): Iterator<TransactionMeniga> = transactions.iterator()
}
