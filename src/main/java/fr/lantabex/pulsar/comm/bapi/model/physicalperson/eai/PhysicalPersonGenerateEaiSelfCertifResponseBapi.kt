/*
 * The answer nests a generateEaiSelfcertif object whose only read field is a response typology.
 * The outer class extends HalSingleResource, so it also carries the REST status the client sets.
 */
package fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of a tax-residence (EAI) self-certification request: its response code (PHYSICALPERSON.EAI_*). */
data class PhysicalPersonGenerateEaiSelfCertifResponseBapi @JsonCreator constructor(
    @JsonProperty("generateEaiSelfcertif") val generateEaiSelfcertif: GenerateEaiSelfcertifBapi? = null
) : HalSingleResource()

/**
 * Extra fields are ignored, and response stays null when the key is missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GenerateEaiSelfcertifBapi @JsonCreator constructor(
    @JsonProperty("response") val response: ShortTypologyBapi? = null
)
