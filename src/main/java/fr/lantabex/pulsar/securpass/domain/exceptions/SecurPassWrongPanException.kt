/*
 * Signals a wrong PAN and how many attempts remain, with an optional cause.
 */
package fr.lantabex.pulsar.securpass.domain.exceptions

class SecurPassWrongPanException(val remainingAttempts: Int, cause: Throwable? = null) :
    SecurPassException("Wrong PAN", cause)
