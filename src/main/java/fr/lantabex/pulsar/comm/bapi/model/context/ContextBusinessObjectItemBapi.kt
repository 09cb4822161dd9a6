/*
 * Describes one business object in a context by its type, two ids, a code and a resource link, all
 * read from JSON.
 */
package fr.lantabex.pulsar.comm.bapi.model.context

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.HrefBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/**
 * Each field defaults to null, and the JSON names keep the spellings businessObjectSecundaryId and
 * ressourceLink so that they match the payload.
 */
data class ContextBusinessObjectItemBapi @JsonCreator constructor(
    @JsonProperty("businessObjectType") val businessObjectType: ShortTypologyBapi? = null,
    @JsonProperty("businessObjectId") val businessObjectId: String? = null,
    @JsonProperty("businessObjectSecundaryId") val businessObjectSecundaryId: String? = null,
    @JsonProperty("businessObjectCode") val businessObjectCode: String? = null,
    @JsonProperty("ressourceLink") val ressourceLink: HrefBapi? = null
)
