package fr.lantabex.pulsar.comm.bapi.model.context

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Context of an operation: the business act and the objects it is about. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContextIdentifierBapi @JsonCreator constructor(
    @JsonProperty("businessAct") val businessAct: ContextBusinessActBapi? = null,
    @JsonProperty("businessObjects") val businessObjects: List<ContextBusinessObjectItemBapi>? = null
)
