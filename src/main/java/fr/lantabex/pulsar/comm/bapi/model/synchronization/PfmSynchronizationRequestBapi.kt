/*
 * Holds a PFM synchronization request as a HAL resource: required characteristics plus an untyped,
 * optional response payload.
 */
package fr.lantabex.pulsar.comm.bapi.model.synchronization

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

/**
 * Data transfer object for PFM synchronization request information.
 */
data class PfmSynchronizationRequestBapi @JsonCreator
/**
 * Jackson builds instances through this constructor; an absent response defaults to null.
 */
constructor(
        @JsonProperty("characteristics")
        val characteristics: PfmSynchronizationBapi,
        @JsonProperty("response")
        val response: Any? = null
) : HalResource()
