package fr.lantabex.pulsar.sdk.domain.model

import fr.lantabex.pulsar.comm.bapi.model.user.UserBapi
import java.time.LocalDateTime
import unnamed.convertToLocalDateTime

/**
 * Represents information about a user, including their name,
 * identifying details, legal status, and connection-related metadata.
 *
 * @property firstName The first name of the person.
 * @property lastName The last name of the person.
 * @property labelName The label name of the user.
 * @property bankCode The bank code of the user (empty if blank).
 * @property personId The unique identifier for the user (empty if blank).
 * @property legalSituationCode A code representing the user's legal status (e.g., physical person or individual enterprise).
 * @property legalSituationLabel A label describing the user's legal status.
 * @property lastConnection The most recent connection timestamp of the user, represented by [LocalDateTime].
 */
data class UserInfo(
    val firstName: String = "",
    val lastName: String = "",
    val labelName: String = "",
    val bankCode: String = "",
    val personId: String = "",
    val legalSituationCode : String = "",
    val legalSituationLabel : String = "",
    val lastConnection : LocalDateTime? = null
) {
    /**
     * Constructs a UserInfo instance from a [UserBapi] object.
     *
     * @param userBapi The API response object containing user details.
     */
    constructor(userBapi: UserBapi) : this(
        firstName = userBapi.userFirstName,
        lastName = userBapi.userLastName,
        labelName = userBapi.subscriber.userLabelName,
        bankCode = userBapi.subscriber.personIdBapi.codeEtab.takeIf { it.isNotBlank() } ?: "",
        personId = userBapi.subscriber.personIdBapi.personId.takeIf { it.isNotBlank() } ?: "",
        legalSituationCode = userBapi.subscriber.legalSituationBapi.code,
        legalSituationLabel = userBapi.subscriber.legalSituationBapi.label,
        lastConnection = userBapi.connection.lastTime.convertToLocalDateTime()
    )

    /**
     * These are kept as strings rather than numbers so they can be compared with
     * legalSituationCode using string equality. That field is copied unchanged from the response,
     * so a value like " 0" would not match.
     */
    companion object {
        const val PHYSICAL_PERSON = "0"
        const val INDIVIDUAL_ENTERPRISE ="1"
    }

    /**
     * Formats the user identifier by combining the bank code and person ID.
     *
     * @return A formatted user identifier as a string.
     */
    fun formatId(): String {
        // The hyphen is always present, so bankCode "12345" with personId "678" gives "12345-678",
        // and if both are blank the result is just "-".
        return "$bankCode-$personId"
    }
}
