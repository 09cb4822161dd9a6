package fr.lantabex.pulsar.sdk.authentication.datasource.request

import com.fasterxml.jackson.annotation.JsonProperty
import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/** The one-time code received by SMS. */
class OtpSms(@get:JsonProperty("otp_sms") val code: String, factor: AuthenticationFactor) : AuthFactor(factor)
