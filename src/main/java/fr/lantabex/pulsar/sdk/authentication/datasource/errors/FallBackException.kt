package fr.lantabex.pulsar.sdk.authentication.datasource.errors

/** Switching to another factor failed. */
class FallBackException(cause: Throwable? = null) : AuthenticationException(cause?.message, cause)
