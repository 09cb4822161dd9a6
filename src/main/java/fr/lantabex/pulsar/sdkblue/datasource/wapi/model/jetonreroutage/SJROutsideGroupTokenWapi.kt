package fr.lantabex.pulsar.sdkblue.datasource.wapi.model.jetonreroutage

import com.fasterxml.jackson.annotation.JsonProperty

/** Request of a redirection token (jeton de reroutage) for a partner outside the group. */
data class SJROutsideGroupTokenWapi(@JsonProperty("outsideGroupId") val outsideGroupId: String)
