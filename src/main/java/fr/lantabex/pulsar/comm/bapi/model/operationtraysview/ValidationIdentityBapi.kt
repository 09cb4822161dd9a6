/*
 * Describes a validation result for Jackson: a ShortTypologyBapi status plus validor group, label
 * and date, all nullable; the date stays a plain String, so nothing here parses or checks its
 * format.
 */
package fr.lantabex.pulsar.comm.bapi.model.operationtraysview

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

data class ValidationIdentityBapi @JsonCreator constructor(
    @JsonProperty("validationStatus")
    val validationStatus: ShortTypologyBapi?,
    @JsonProperty("validorGroup")
    val validorGroup: String?,
    @JsonProperty("validorLabel")
    val validorLabel: String?,
    @JsonProperty("validationDate")
    val validationDate: String?
)
