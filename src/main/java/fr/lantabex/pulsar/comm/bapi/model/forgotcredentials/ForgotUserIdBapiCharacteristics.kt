/*
 * Groups the bank id, person details and subscriber data found under the characteristics key.
 */
package fr.lantabex.pulsar.comm.bapi.model.forgotcredentials

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property defaults to null, which gives the class a no-argument constructor.
 */
data class ForgotUserIdBapiCharacteristics(
    @field:JsonProperty("bankId") val bankId: String? = null,
    @field:JsonProperty("physicalPersonCharacteristics") val physicalPersonCharacteristics: ForgotUserIdPersonCharacteristics? = null,
    @field:JsonProperty("subscriber") val subscriber: ForgotUserIdSubscriber? = null
)
