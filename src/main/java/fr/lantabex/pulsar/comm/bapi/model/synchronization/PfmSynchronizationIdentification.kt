package fr.lantabex.pulsar.comm.bapi.model.synchronization

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

/**
 *
 * Representation of the Identification object of a PFM synchronization.
 *
 * @property userPfmSynchronizationId the object representation of the synchronizationId of the user.
 */
class PfmSynchronizationIdentification @JsonCreator constructor(
        @JsonProperty("userPfmSynchronizationId")
        val userPfmSynchronizationId: IdBapi
)
