package fr.lantabex.pulsar.requestblue.domain.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A supporting document the bank asks the customer for: what it is, for which request (a
 * consumer loan, a home loan or another folder) and whether it is already supplied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Document @JsonCreator constructor(
    @JsonProperty("id") val id: String,
    @JsonProperty("label") val label: String,
    @JsonProperty("folderId") val folderId: String? = null,
    @JsonProperty("collectType") val collectType: CollectType = CollectType.GENERIC,
    @JsonProperty("status") val status: String = "TO_SUPPLY"
) {
    /** The collect web pages a document is supplied through. */
    enum class CollectType { CONSO, IMMO, GENERIC, UNAVAILABLE }

    val isSupplied: Boolean get() = status == "SUPPLIED"
}
