/*
 * Wraps the subscriber's secured phone, the only property mapped under the subscriber key.
 */
package fr.lantabex.pulsar.comm.bapi.model.forgotcredentials

import com.fasterxml.jackson.annotation.JsonProperty

data class ForgotUserIdSubscriber(
    @field:JsonProperty("securedPhoneNumber") val securedPhoneNumber: ForgotUserIdSecurePhone? = null
)
