package fr.lantabex.pulsar.sdk.authentication.datasource.errors

/** The user is not (or no longer) authenticated: they must log in again. */
open class AuthenticationException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
