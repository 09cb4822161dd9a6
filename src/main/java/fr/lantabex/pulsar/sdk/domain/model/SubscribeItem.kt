package fr.lantabex.pulsar.sdk.domain.model

import fr.lantabex.pulsar.comm.bapi.model.ShortTypologyBapi

/** A service the user subscribed to, as a code and a label. */
data class SubscribeItem(
    val code: String = "",
    val label: String = ""
) {
    constructor(bapi: ShortTypologyBapi) : this(bapi.code ?: "", bapi.label ?: "")

    fun toDto() = ShortTypologyBapi(code, label)
}
