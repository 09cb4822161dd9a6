/*
 * Jackson builds this validation response item through the annotated constructor from a JSON
 * object with two nullable properties, either of which stays null when absent.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ReadOperationsByOperationIdValidationV1ResponseItemBapi
@JsonCreator
constructor(

    @JsonProperty("validationIdentification")
    val validationIdentification: ValidationIdentificationBapi?,

    @JsonProperty("validationIdentity")
    val validationIdentity: ValidationIdentityBapi?
)
