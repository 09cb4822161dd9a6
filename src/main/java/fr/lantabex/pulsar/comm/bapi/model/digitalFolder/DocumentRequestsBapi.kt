package fr.lantabex.pulsar.comm.bapi.model.digitalFolder

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/** Answer of GET document-requests: the documents a digital folder asks for. */
data class DocumentRequestsBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<DocumentRequestBapi>? = null
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class DocumentRequestBapi @JsonCreator constructor(
    @JsonProperty("identity") val identity: DocumentRequestIdentityBapi? = null
)

/** One requested document: its attached documents, counted by status. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DocumentRequestIdentityBapi @JsonCreator constructor(
    @JsonProperty("attachedDocumentByStatus") val attachedDocumentByStatus: List<AttachedDocumentStatusBapi>? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class AttachedDocumentStatusBapi @JsonCreator constructor(
    @JsonProperty("status") val status: ShortTypologyBapi? = null,
    @JsonProperty("count") val count: Int = 0
)

/** Status code of an attached document that the client has sent. */
const val DOCUMENT_STATUS_SENT = "SENT"

/**
 * Whether a requested document was sent: at least one of its attached documents has the sent
 * status, and none is still waiting (an empty list has nothing sent).
 */
fun areAllDocumentSent(attachedDocumentByStatus: List<AttachedDocumentStatusBapi>): Boolean =
    attachedDocumentByStatus.any { it.status?.code == DOCUMENT_STATUS_SENT && it.count > 0 } &&
        attachedDocumentByStatus.none { it.status?.code != DOCUMENT_STATUS_SENT && it.count > 0 }
