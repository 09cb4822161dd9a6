package fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.model.physicalperson.PhysicalPersonIdentificationBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET physical-persons/{entity}/{id}/client-knowledge: what the bank knows of the client. */
data class PhysicalPersonClientKnowledgeBapi @JsonCreator constructor(
    @JsonProperty("physicalPersonClientKnowledgeView") val physicalPersonClientKnowledgeView: PhysicalPersonClientKnowledgeViewBapi? = null
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class PhysicalPersonClientKnowledgeViewBapi @JsonCreator constructor(
    @JsonProperty("identification") val identification: PhysicalPersonIdentificationBapi? = null,
    @JsonProperty("physicalPersonCharacteristics") val physicalPersonCharacteristics: PhysicalPersonCharacteristicsBapi? = null
)

/** The client's situation as known by the bank (profession, family situation), and when it was last acknowledged. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PhysicalPersonCharacteristicsBapi @JsonCreator constructor(
    @JsonProperty("professionalCategory") val professionalCategory: ShortTypologyBapi? = null,
    @JsonProperty("familySituation") val familySituation: ShortTypologyBapi? = null,
    @JsonProperty("lastAcknowledgementDate") val lastAcknowledgementDate: String? = null
)

/** Body of the acknowledgement of the client knowledge: the person and what they confirm. */
data class PhysicalPersonClientKnowledgeAckGlobalCharacteristicsBapi(
    @JsonProperty("characteristics") val characteristics: PhysicalPersonClientKnowledgeAckCharacteristicsBapi
)

data class PhysicalPersonClientKnowledgeAckCharacteristicsBapi(
    @JsonProperty("physicalPersonId") val physicalPersonId: IdBapi?,
    @JsonProperty("physicalPersonCharacteristics") val physicalPersonCharacteristics: PhysicalPersonCharacteristicsBapi?
)

/** Answer of the acknowledgement: its code and label. */
data class PhysicalPersonClientKnowledgeAckResponseBapi @JsonCreator constructor(
    @JsonProperty("response") val response: ShortTypologyBapi? = null
) : HalSingleResource()
