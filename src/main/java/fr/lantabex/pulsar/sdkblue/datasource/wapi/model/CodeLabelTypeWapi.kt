package fr.lantabex.pulsar.sdkblue.datasource.wapi.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.internal.DefaultConstructorMarker

/** A coded value of the web API ("978" for the euro): its code, labels and type. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CodeLabelTypeWapi @JsonCreator constructor(
    @JsonProperty("code") val code: String?,
    @JsonProperty("label") val label: String?,
    @JsonProperty("shortLabel") val shortLabel: String?,
    @JsonProperty("type") val type: String?,
    @JsonProperty("typeLabel") val typeLabel: String?
) {
    /** Default-argument form for Java callers: bits 2 to 16 of mask leave the other fields out. */
    constructor(
        code: String?, label: String?, shortLabel: String?, type: String?, typeLabel: String?,
        mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) null else code,
        if (mask and 2 != 0) null else label,
        if (mask and 4 != 0) null else shortLabel,
        if (mask and 8 != 0) null else type,
        if (mask and 16 != 0) null else typeLabel
    )
}
