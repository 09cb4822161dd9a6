package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A factor the authentication server asks for in a validation unit: its type (IDENTIFIER,
 * PASSWORD, PASSWORD_ENROLL, PASSWORD_LOOKUP, SMS, EMV, CLOUDCARD) and what it needs: code
 * length bounds, the phone the SMS went to, the card reader mode and challenge, the devices a
 * push went to, a server keypad, and the timing of a push wait.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AuthenticationFactor @JsonCreator constructor(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("type") val type: String? = null,
    @JsonProperty("minSize") val minSize: String? = null,
    @JsonProperty("maxSize") val maxSize: String? = null,
    @JsonProperty("phoneNumber") val phoneNumber: String? = null,
    @JsonProperty("mode") val mode: String? = null,
    @JsonProperty("challenge") val challenge: String? = null,
    @JsonProperty("cloudCardRequestId") val cloudCardRequestId: String? = null,
    @JsonProperty("devices") val devices: List<Device>? = null,
    @JsonProperty("virtualKeyboard") val virtualKeyboard: VirtualKeyboard? = null,
    @JsonProperty("asynchronousWaitingTimeInMs") val asynchronousWaitingTimeInMs: Long = 2000,
    @JsonProperty("requestTimeToLiveInS") val requestTimeToLiveInS: Long = 120
) {
    /** A device a push validation was sent to. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Device @JsonCreator constructor(
        @JsonProperty("id") val id: String? = null,
        @JsonProperty("friendlyName") val friendlyName: String? = null
    )
}
