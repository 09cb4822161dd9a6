package fr.lantabex.pulsar.profile.ui.model

import androidx.annotation.StringRes
import unnamed.DeliveryStatus
import unnamed.R

/** Why a typed contact medium can't be saved, with the message telling it. */
enum class MediaValidation(@StringRes val message: Int) {
    EMPTY(R.string.profile_media_empty),
    INVALID_FORMAT(R.string.profile_media_invalid_format),
    UNDELIVERABLE(R.string.profile_media_undeliverable);

    companion object {
        /** The e-mail check's answer: null when the address can be saved (deliverable, or unsure). */
        fun of(status: DeliveryStatus): MediaValidation? = when (status) {
            DeliveryStatus.VALID, DeliveryStatus.UNCLEAR, DeliveryStatus.SERVICE_UNAVAILABLE -> null
            DeliveryStatus.SYNTAX_ERROR, DeliveryStatus.REGEX -> INVALID_FORMAT
            else -> UNDELIVERABLE
        }
    }
}
