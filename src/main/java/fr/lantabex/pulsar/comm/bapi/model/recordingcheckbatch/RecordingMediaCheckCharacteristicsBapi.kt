/*
 * Carries the result of one media check as a HAL single resource, mapped by Jackson from the JSON
 * keys mediaId, checkDate and checkStatus.
 */
package fr.lantabex.pulsar.comm.bapi.model.recordingcheckbatch

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import fr.lantabex.pulsar.comm.bapi.model.IdBapi
import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource

/**
 * Each field is nullable with a null default, so Kotlin code can build one with any field left
 * out; checkDate is kept as an unparsed string.
 */
data class RecordingMediaCheckCharacteristicsBapi @JsonCreator constructor(
        @JsonProperty("mediaId") val mediaId: IdBapi? = null,
        @JsonProperty("checkDate") val checkDate: String? = null,
        @JsonProperty("checkStatus") val checkStatus: ShortTypologyBapi? = null
) : HalSingleResource()
