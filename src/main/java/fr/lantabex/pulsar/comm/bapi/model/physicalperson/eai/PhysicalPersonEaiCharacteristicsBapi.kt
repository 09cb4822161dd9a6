package fr.lantabex.pulsar.comm.bapi.model.physicalperson.eai

import com.fasterxml.jackson.annotation.JsonProperty

/** What a tax-residence self-certification says: the person, and whether they certify it themselves. */
data class PhysicalPersonEaiCharacteristicsBapi(
    @JsonProperty("physicalPersonId") val physicalPerson: PhysicalPersonEaiPhysicalPersonBapi,
    @JsonProperty("selfCertificationIndicator") val selfCertified: Boolean
)
