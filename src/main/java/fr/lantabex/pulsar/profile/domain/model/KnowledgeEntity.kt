/*
 * Flattens a client knowledge answer into three nullable strings.
 */
package fr.lantabex.pulsar.profile.domain.model

import fr.lantabex.pulsar.comm.bapi.model.physicalperson.knowledge.PhysicalPersonClientKnowledgeBapi

/** What the bank knows of the client: profession, family situation and the last acknowledgement. */
data class KnowledgeEntity(
    val professionalCategory: String?,
    val familySituation: String?,
    val lastAcknowledgementDate: String?
) {
    /**
     * A null anywhere in the nested chain makes that field null instead of throwing. For example,
     * missing characteristics leave all three fields null.
     */
    constructor(bapi: PhysicalPersonClientKnowledgeBapi) : this(
        bapi.physicalPersonClientKnowledgeView?.physicalPersonCharacteristics?.professionalCategory?.label,
        bapi.physicalPersonClientKnowledgeView?.physicalPersonCharacteristics?.familySituation?.label,
        bapi.physicalPersonClientKnowledgeView?.physicalPersonCharacteristics?.lastAcknowledgementDate
    )
}
