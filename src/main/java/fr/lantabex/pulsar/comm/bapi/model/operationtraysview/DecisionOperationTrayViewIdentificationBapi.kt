package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Identification of an operation tray view: the operation it shows. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DecisionOperationTrayViewIdentificationBapi @JsonCreator constructor(
    @JsonProperty("operationId") val operationId: OperationIdBapi? = null
)
