package fr.lantabex.pulsar.comm.bapi.model.digitalparameters

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** The digital parameters of the app: {"items": [...]}. */
data class DigitalParametersBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<DigitalParameterBapi> = emptyList()
) : HalSingleResource()
