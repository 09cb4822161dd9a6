/*
 * Sealed base exception carrying an optional message and cause for this domain.
 */
package fr.lantabex.pulsar.securpass.domain.exceptions

sealed class SecurPassException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)
