package fr.lantabex.pulsar.comm.bapi.model.ribdownload

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.HrefBapi
import fr.lantabex.pulsar.comm.bapi.model.IdBapi

/**
 * Caractéristiques de la demande de préparation du RIB
 */
data class PrepareRibDownloadCharacteristicsBapi @JsonCreator constructor(
        @JsonProperty("accountId") val accountId: IdBapi? = IdBapi(),
        @JsonProperty("ribLink") val ribLink: HrefBapi? = HrefBapi("")
)
