/*
 * Wraps a single IdBapi under the JSON key validationId; the field is nullable, so callers must
 * handle a null identifier.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.IdBapi

data class ValidationIdentificationBapi @JsonCreator constructor(
    @JsonProperty("validationId")
    val validationId: IdBapi?
)
