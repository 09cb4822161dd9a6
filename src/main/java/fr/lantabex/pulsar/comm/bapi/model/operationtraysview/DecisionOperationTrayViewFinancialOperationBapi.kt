package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The financial operations (transactions) of a tray. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DecisionOperationTrayViewFinancialOperationBapi @JsonCreator constructor(
    @JsonProperty("transactionItems") val transactionItems: List<OperationTraysViewTransactionItemBapi>? = null
)
