package fr.lantabex.pulsar.cards.ui.model.mobpay

import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.PhoneMedia

/** The user's secure phone, to which the wallet sends its codes; its reference is the number as shown, masked. */
data class PersonSecurePhone(
    val id: String?,
    val number: String?,
    val maskedNumber: String?
) {
    /** The number as shown to the user ("" when the user has no secure phone). */
    val reference: String get() = maskedNumber ?: number.orEmpty()

    /** Kotlin's default-argument constructor for Java callers: a set bit of mask leaves that value null. */
    constructor(id: String?, number: String?, maskedNumber: String?, mask: Int, marker: DefaultConstructorMarker?) :
        this(if (mask and 1 != 0) null else id, if (mask and 2 != 0) null else number, if (mask and 4 != 0) null else maskedNumber)
}

/** The secure phone of this phone medium, its number masked but for the last two digits. */
fun PhoneMedia.toUi(): PersonSecurePhone = PersonSecurePhone(
    id = id,
    number = number,
    maskedNumber = "•".repeat((number.length - 2).coerceAtLeast(0)) + number.takeLast(2)
)
