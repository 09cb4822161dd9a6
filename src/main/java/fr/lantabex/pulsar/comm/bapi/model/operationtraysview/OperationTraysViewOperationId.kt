/*
 * Holds the same three identifying fields as OperationIdBapi, but non-nullable and without JSON
 * annotations.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

data class OperationTraysViewOperationId(val entityCode: String,
                                         val operationId: String,
                                         val operationType: String)
