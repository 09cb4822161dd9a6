package fr.lantabex.pulsar.sdk.authentication.datasource.response

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A step of an authentication transaction: its phase and the validation units the user must
 * complete, each an id and the factors it takes ([{"unitId": [factor, ...]}, ...]).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Step @JsonCreator constructor(
    @JsonProperty("phase") val phase: Phase = Phase(),
    @JsonProperty("validationUnits") val validationUnits: List<Map<String, List<AuthenticationFactor>>>? = null
) {
    /**
     * Where the transaction stands: the inner step ("POST_ENROLLMENT"...), the result of the
     * previous step (an error text), notifications, and whether another factor can be used.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Phase @JsonCreator constructor(
        @JsonProperty("innerStep") val innerStep: String? = null,
        @JsonProperty("previousResult") val previousResult: String? = null,
        @JsonProperty("notifications") val notifications: List<String>? = null,
        @JsonProperty("fallbackFactorAvailable") val fallbackFactorAvailable: Boolean? = null
    )
}
