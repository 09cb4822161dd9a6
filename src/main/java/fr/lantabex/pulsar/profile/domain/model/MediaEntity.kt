package fr.lantabex.pulsar.profile.domain.model

import fr.lantabex.pulsar.comm.bapi.model.person.MediaBapi

/** Kind of a contact medium, by its bank API code. */
enum class MediaType(val code: String) {
    EMAIL("MAIL"),
    MOBILE_PHONE("MOB"),
    LAND_LINE_PHONE("FIX");

    companion object {
        fun fromCode(code: String?): MediaType? = values().firstOrNull { it.code == code }
    }
}

/** Whether a contact medium is the person's own or their work's, by its bank API code. */
enum class MediaUsage(val code: String) {
    PRIVATE("PRIV"),
    PROFESSIONAL("PRO");

    companion object {
        fun fromCode(code: String?): MediaUsage? = values().firstOrNull { it.code == code }
    }
}

/** A contact medium as the bank API gives it, read into its kind, usage and flags. */
data class MediaEntity(
    val id: String?,
    val reference: String,
    val type: MediaType?,
    val usage: MediaUsage?,
    val favorite: Boolean,
    val isSecuredOperations: Boolean,
    val optIn: Boolean,
    val phoneCountryCode: String
) {
    constructor(mediaBapi: MediaBapi) : this(
        mediaBapi.mediaId?.id,
        mediaBapi.reference.orEmpty(),
        MediaType.fromCode(mediaBapi.mediaType?.code),
        MediaUsage.fromCode(mediaBapi.mediaUsage?.code),
        mediaBapi.favorite,
        mediaBapi.securedOperations,
        mediaBapi.optIn == true,
        mediaBapi.phoneCountryCode
    )
}
