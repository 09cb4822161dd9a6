package fr.lantabex.pulsar.requestblue.data

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource
import fr.lantabex.pulsar.requestblue.domain.models.Document

/** A request (a contract, an amendment) waiting for the customer's signature, or signed. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SignatureRequest @JsonCreator constructor(
    @JsonProperty("id") val id: String,
    @JsonProperty("label") val label: String,
    @JsonProperty("date") val date: String? = null,
    @JsonProperty("status") val status: String = "TO_SIGN"
) {
    val isSigned: Boolean get() = status == "SIGNED"
}

/** The requests of the customer (GET requests/signatures). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SignatureRequestsBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<SignatureRequest> = emptyList()
) : HalSingleResource()

/** Where the customer signs (GET requests/signatures/session). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SignaturesSessionBapi @JsonCreator constructor(
    @JsonProperty("signaturesUrl") val signaturesUrl: String = ""
) : HalSingleResource()

/** The supporting documents asked of the customer (GET requests/documents). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DocumentsToSupplyBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<Document> = emptyList()
) : HalSingleResource()
