package fr.lantabex.pulsar.sdk.authentication.datasource.errors

/** Access is locked after too many failed attempts. */
open class AuthenticationLockedException(message: String? = null) : AuthenticationException(message)
