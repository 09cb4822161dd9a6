package fr.lantabex.pulsar.sdk.domain.model

import fr.lantabex.pulsar.comm.bapi.model.identificationrouting.CharacteristicsBapi
import fr.lantabex.pulsar.comm.bapi.model.identificationrouting.UserIdentBapi
import unnamed.formatUserCode

/**
 * Represents the identification data of a user, including connection details and subscribed typology items.
 */
data class UserIdentification(
    val connectionId: String = "",        // The unique connection identifier for the user.
    val bankCode: String = "",            // The bank ID associated with the user.
    val subscribeItems: List<SubscribeItem>? = null // Optional subscribed typology items.
) {
    /**
     * Constructor to create a `UserIdentification` instance from a `UserIdentBapi` object.
     *
     * @param userIdentBapi The raw `UserIdentBapi` object containing user identification data.
     */
    constructor(userIdentBapi: UserIdentBapi) : this(
        connectionId = userIdentBapi.characteristics?.userCode?.let {
            // Format the user code for consistent representation.
            it.formatUserCode()
        } ?: "", // Default to an empty string if the user code or its formatted value is null.
        bankCode = userIdentBapi.characteristics?.bankId ?: "", // Extract bank ID or default to an empty string.
        subscribeItems = userIdentBapi.characteristics?.subscribeTypeItems?.map {
            // Convert the subscribe type items from `ShortTypologyBapi` to `SubscribeItem`.
            SubscribeItem(it)
        }
    )

    /**
     * Converts the `UserIdentification` instance into a `UserIdentBapi` object.
     *
     * @return A `UserIdentBapi` object containing the identification details.
     */
    fun toDto() = UserIdentBapi(
        CharacteristicsBapi(
            connectionId,
            subscribeItems?.map { it.toDto() }, // Convert subscribe items to their DTO equivalents.
            bankCode
        )
    )
}
