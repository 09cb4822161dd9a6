/*
 * Describes one transaction inside an operation tray view, read from JSON through a Jackson
 * creator that maps each parameter to its named property; every field is nullable.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * Unlike the other types here, this is a plain class, so equals and hashCode compare references,
 * not field values. Both dates stay unparsed strings.
 */
class OperationTraysViewTransactionItemBapi @JsonCreator constructor(
        @param:JsonProperty("transactionId") val transactionId: String?,
        @param:JsonProperty("transactionStatus") val transactionStatus: ShortTypologyBapi?,
        @param:JsonProperty("transactionReferenceAccountLabel") val transactionReferenceAccountLabel: String?,
        @param:JsonProperty("transactionAmount") val transactionAmount: fr.lantabex.pulsar.comm.bapi.model.AmountBapi?,
        @param:JsonProperty("transactionCreationDate") val transactionCreationDate: String?,
        @param:JsonProperty("transactionExecutionDate") val transactionExecutionDate: String?
)
