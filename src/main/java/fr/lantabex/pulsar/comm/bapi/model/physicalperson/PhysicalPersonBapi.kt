package fr.lantabex.pulsar.comm.bapi.model.physicalperson

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET physical-persons/{entity}/{id}: the person record. */
data class PhysicalPersonGlobalBapi @JsonCreator constructor(
    @JsonProperty("physicalPerson") val physicalPerson: PhysicalPersonBapi? = null
) : HalSingleResource()

/** A physical person: how the bank identifies them. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PhysicalPersonBapi @JsonCreator constructor(
    @JsonProperty("identification") val identification: PhysicalPersonIdentificationBapi? = null
)

/** The person's identifier (entity code and id). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PhysicalPersonIdentificationBapi @JsonCreator constructor(
    @JsonProperty("physicalPersonId") val physicalPersonId: IdBapi? = null
)

/** Answer of GET physical-persons/{entity}/{id}/civil-status: the person's legal capacity. */
data class CivilStatusGlobalBapi @JsonCreator constructor(
    @JsonProperty("civilStatus") val civilStatus: CivilStatusBapi? = null
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class CivilStatusBapi @JsonCreator constructor(
    @JsonProperty("legalCapacity") val legalCapacity: ShortTypologyBapi? = null
)
