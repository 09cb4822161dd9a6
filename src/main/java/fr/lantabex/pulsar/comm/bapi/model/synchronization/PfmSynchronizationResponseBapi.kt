package fr.lantabex.pulsar.comm.bapi.model.synchronization

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalResource

/**
 * Data transfer object for PFM synchronisation information.
 *
 * @property userPfmSynchronization the pfm synchronisation.
 */
data class PfmSynchronizationResponseBapi @JsonCreator
/**
 * Non-null, so JSON lacking userPfmSynchronization fails construction; the wrapped object's fields
 * may all be null.
 */
constructor(
        @JsonProperty("userPfmSynchronization")
        val userPfmSynchronization: PfmSynchronizationBapi
) : HalResource()
