package fr.lantabex.pulsar.comm.meniga.model.merchant

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A merchant among the user's top spendings: totals and display attributes. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MerchantTopMeniga @JsonCreator constructor(
    @JsonProperty("merchantId") val merchantId: Long? = null,
    @JsonProperty("text") val text: String? = null,
    @JsonProperty("nettoAmount") val nettoAmount: Double? = null,
    @JsonProperty("transactionCount") val transactionCount: Int? = null,
    @JsonProperty("customAttributes") val customAttributes: MerchantAttributesMeniga? = null
)

/** Display attributes of a merchant: logo URLs and category labels. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MerchantAttributesMeniga @JsonCreator constructor(
    @JsonProperty("logoUrl") val logoUrl: List<String>? = null,
    @JsonProperty("categoryDisplay") val categoryDisplay: List<String>? = null
)
