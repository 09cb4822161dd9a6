package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The request the authorization endpoint asks the app to send next to start the authentication:
 * its content type, method, URL and body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InitAuthResponse @JsonCreator constructor(
    @JsonProperty("contentType") val contentType: String,
    @JsonProperty("method") val method: String,
    @JsonProperty("url") val url: String,
    @JsonProperty("body") val body: String?
) {
    /** Default-argument form for Java callers: bit 8 of mask set means no body. */
    constructor(contentType: String, method: String, url: String, body: String?, mask: Int, marker: DefaultConstructorMarker?) :
        this(contentType, method, url, if (mask and 8 != 0) null else body)
}
