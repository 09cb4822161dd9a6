/*
 * Nested, Jackson-read answer: the outer resource holds a check, which holds characteristics
 * carrying the business act and digital folder ids. Every level is nullable and defaults to null,
 * so a missing key leaves that level null and callers must null-check each step down.
 */
package fr.lantabex.pulsar.comm.bapi.model.digitalFolder

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of a digital folder check: the folder and the business act it belongs to. */
data class DigitalFolderCheckGlobalBapi @JsonCreator constructor(
    @JsonProperty("digitalFolderCheck") val digitalFolderCheck: DigitalFolderCheckBapi? = null
) : HalSingleResource()

/**
 * Unknown JSON fields are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DigitalFolderCheckBapi @JsonCreator constructor(
    @JsonProperty("characteristics") val characteristics: DigitalFolderCheckCharacteristicsBapi? = null
)

/**
 * Either id may be null independently when its key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DigitalFolderCheckCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("businessActId") val businessActId: IdBapi? = null,
    @JsonProperty("digitalFolderId") val digitalFolderId: IdBapi? = null
)
