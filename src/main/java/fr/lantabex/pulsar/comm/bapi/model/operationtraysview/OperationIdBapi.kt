/*
 * Identifies an operation by entity code, operation id and type, built by Jackson from the three
 * named JSON properties, each of which may be null.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class OperationIdBapi @JsonCreator constructor(
    @param:JsonProperty("entityCode") val entityCode: String?,
    @param:JsonProperty("operationId") val operationId: String?,
    @param:JsonProperty("operationType") val operationType: String?)
