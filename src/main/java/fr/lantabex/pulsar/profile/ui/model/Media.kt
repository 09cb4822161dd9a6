package fr.lantabex.pulsar.profile.ui.model

import fr.lantabex.pulsar.profile.domain.model.MediaEntity
import fr.lantabex.pulsar.profile.domain.model.MediaUsage
import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusLegalCapacity
import unnamed.CachedMediaState

/** A contact medium of the user as the screens show it: an e-mail address or a phone number. */
sealed class Media {
    abstract val id: String?
    abstract val reference: String

    /** Whether the user agrees to be contacted with the bank's offers on this medium. */
    open fun isContact(): Boolean = false
}

data class Email(
    override val id: String? = null,
    override val reference: String = "",
    val optIn: Boolean = false
) : Media() {
    constructor(entity: MediaEntity) : this(entity.id, entity.reference, entity.optIn)

    override fun isContact(): Boolean = optIn
}

/** A mobile phone number; isSecuredOperations when it receives the codes of secured operations. */
data class MobilePhone(
    override val id: String? = null,
    override val reference: String = "",
    val optIn: Boolean = false,
    val isSecuredOperations: Boolean = false,
    val isPrivate: Boolean = true
) : Media() {
    constructor(entity: MediaEntity) : this(
        entity.id,
        entity.reference,
        entity.optIn,
        entity.isSecuredOperations,
        entity.usage != MediaUsage.PROFESSIONAL
    )

    override fun isContact(): Boolean = optIn
}

data class LandLinePhone(
    override val id: String? = null,
    override val reference: String = "",
    val phoneCountryCode: String = ""
) : Media() {
    constructor(entity: MediaEntity) : this(entity.id, entity.reference, entity.phoneCountryCode)
}

/** The user's postal address, line by line. */
data class PostalAddress(val locations: List<String>)

/** Whether one of the media is a mobile that receives the codes of secured operations. */
fun List<Media>.hasSecureMobile(): Boolean = any { it is MobilePhone && it.isSecuredOperations }

/** Whether the civil status lets the user give or withdraw consents: an adult or a minor with capacity. */
fun CachedMediaState?.isAuthorizedUserOptin(): Boolean =
    this != null && (legalCapacity.startsWith(CivilStatusLegalCapacity.MAJOR_7.code) ||
        legalCapacity.startsWith(CivilStatusLegalCapacity.MINOR_1.code))

/** Whether the civil status lets the user change their mobile number themselves: an adult. */
fun CachedMediaState?.isUserAuthorizedUpdateMobile(): Boolean =
    this != null && legalCapacity.startsWith(CivilStatusLegalCapacity.MAJOR_7.code)
