package fr.lantabex.pulsar.comm.bapi.model.ribdownload

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.resources.HalInteractionResource

/**
 * Réponse à la demande de préparation du RIB
 */
data class PrepareRibDownloadResponseBapi @JsonCreator constructor(
        @JsonProperty("prepareRibDownload") val prepareRibDownload: PrepareRibDownloadBapi? = PrepareRibDownloadBapi()
) : HalInteractionResource()
