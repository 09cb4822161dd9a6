/*
 * Wraps one PFM synchronization request in a HAL resource, read from and written to the JSON field
 * synchronizationRequest.
 */
package fr.lantabex.pulsar.comm.bapi.model.synchronization

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

data class PfmSynchronizationRequestResponseBapi @JsonCreator
constructor(
        @JsonProperty("synchronizationRequest")
        val synchronizationRequest: PfmSynchronizationRequestBapi
) : HalResource()
