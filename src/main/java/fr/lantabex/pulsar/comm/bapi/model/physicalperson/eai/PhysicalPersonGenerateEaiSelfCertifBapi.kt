package fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai

import com.fasterxml.jackson.annotation.JsonProperty

/** Request to generate a tax-residence (EAI) self-certification. */
data class PhysicalPersonGenerateEaiSelfCertifBapi(
    @JsonProperty("characteristics") val characteristics: PhysicalPersonEaiCharacteristicsBapi
)
