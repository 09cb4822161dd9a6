/*
 * Wraps an SDK initialisation failure, putting the target URL in the message.
 */
package fr.lantabex.pulsar.securpass.domain.exceptions

class SecurPassInitSdkException(cause: Throwable?, url: String) :
    SecurPassException("Init Idemia SDK Error on $url", cause)
