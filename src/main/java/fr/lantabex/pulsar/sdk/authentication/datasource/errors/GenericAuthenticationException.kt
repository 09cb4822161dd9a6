package fr.lantabex.pulsar.sdk.authentication.datasource.errors

/** The authentication ended in an unexpected way. */
class GenericAuthenticationException(message: String? = null) : AuthenticationException(message)
