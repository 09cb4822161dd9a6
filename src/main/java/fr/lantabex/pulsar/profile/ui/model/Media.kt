package fr.lantabex.pulsar.profile.ui.model

import fr.lantabex.pulsar.profile.domain.model.MediaEntity
import fr.lantabex.pulsar.profile.domain.model.MediaUsage
import fr.lantabex.pulsar.sdk.domain.model.physicalperson.CivilStatusLegalCapacity
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.CachedMediaState

/** A contact medium of the user as the screens show it: an e-mail address or a phone number. */
sealed class Media {
    abstract val id: String?
    abstract val reference: String

    /** Whether the user agrees to be contacted with the bank's offers on this medium. */
    open fun isContact(): Boolean = false
}

/** Each medium also has the form that Java callers use for default values: a set bit of mask takes the default. */
data class Email(
    override val id: String?,
    override val reference: String,
    val optIn: Boolean
) : Media() {
    constructor() : this(null, "", false)

    constructor(id: String?, reference: String?, optIn: Boolean, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) null else id,
        if (mask and 2 != 0) "" else reference!!,
        if (mask and 4 != 0) false else optIn
    )

    constructor(entity: MediaEntity) : this(entity.id, entity.reference, entity.optIn)

    override fun isContact(): Boolean = optIn
}

/** A mobile phone number; isSecuredOperations when it receives the codes of secured operations. */
data class MobilePhone(
    override val id: String?,
    override val reference: String,
    val optIn: Boolean,
    val isSecuredOperations: Boolean,
    val isPrivate: Boolean
) : Media() {
    constructor() : this(null, "", false, false, true)

    constructor(
        id: String?, reference: String?, optIn: Boolean, isSecuredOperations: Boolean, isPrivate: Boolean,
        mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) null else id,
        if (mask and 2 != 0) "" else reference!!,
        if (mask and 4 != 0) false else optIn,
        if (mask and 8 != 0) false else isSecuredOperations,
        if (mask and 16 != 0) true else isPrivate
    )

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
    override val id: String?,
    override val reference: String,
    val phoneCountryCode: String
) : Media() {
    constructor() : this(null, "", "")

    constructor(id: String?, reference: String?, phoneCountryCode: String?, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) null else id,
        if (mask and 2 != 0) "" else reference!!,
        if (mask and 4 != 0) "" else phoneCountryCode!!
    )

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
