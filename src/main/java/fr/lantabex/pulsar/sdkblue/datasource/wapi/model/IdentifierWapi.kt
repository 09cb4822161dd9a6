package fr.lantabex.pulsar.sdkblue.datasource.wapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.internal.DefaultConstructorMarker

/** Identifier of an object of the web API: its id, its number and its type. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IdentifierWapi @JsonCreator constructor(
    @JsonProperty("id") val id: String?,
    @JsonProperty("number") val number: String?,
    @JsonProperty("type") val type: String?
) {
    /** Default-argument form for Java callers: bit 4 of mask set means no type. */
    constructor(id: String?, number: String?, type: String?, mask: Int, marker: DefaultConstructorMarker?) :
        this(id, number, if (mask and 4 != 0) null else type)
}
