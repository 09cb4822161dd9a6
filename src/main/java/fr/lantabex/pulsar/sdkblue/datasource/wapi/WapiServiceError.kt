package fr.lantabex.pulsar.sdkblue.datasource.wapi

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** An error answer of the web API: its HTTP status and its body (code and message), if readable. */
class WapiServiceError(val statusCode: Int, val body: Body?) : RuntimeException(body?.message ?: "HTTP $statusCode") {

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Body @JsonCreator constructor(
        @JsonProperty("code") val code: String? = null,
        @JsonProperty("message") val message: String? = null
    )
}
