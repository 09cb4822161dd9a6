package fr.lantabex.pulsar.comm.bapi.model.lep

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of the LEP (livret d'épargne populaire) document collection: its digital folder and business act. */
data class LepDocumentCollectionBapi @JsonCreator constructor(
    @JsonProperty("digitalFolderId") val digitalFolderId: IdBapi? = null,
    @JsonProperty("businessActId") val businessActId: IdBapi? = null
) : HalSingleResource()
