/*
 * Wraps a revolving credit's situation, read by Jackson from the JSON key situation, in a HAL
 * resource.
 */
package fr.lantabex.pulsar.comm.bapi.model.revolvingcredit

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.resources.HalResource

/**
 * situation has no default, so Kotlin callers must pass it, even as null.
 */
data class RevolvingCreditBapi @JsonCreator constructor(
        @JsonProperty("situation") val situation: RevolvingCreditSituationBapi?
) : HalResource()
