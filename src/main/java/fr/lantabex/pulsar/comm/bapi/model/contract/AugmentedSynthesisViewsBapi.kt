package fr.lantabex.pulsar.comm.bapi.model.contract

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/**
 * Answer of the augmented accounts synthesis views: the views, and the messages that tell why an
 * answer is partial.
 */
data class AugmentedSynthesisViewsBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<Any>? = null,
    @JsonProperty("messageResponse") val messageResponse: MessageResponseBapi? = null
) : HalSingleResource()
