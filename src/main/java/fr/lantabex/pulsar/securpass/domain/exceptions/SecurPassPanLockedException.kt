/*
 * Signals a PAN lock; tries and unlock period may be unknown (null).
 */
package fr.lantabex.pulsar.securpass.domain.exceptions

import java.time.Duration

class SecurPassPanLockedException(
    val tries: Int?,
    val unlockPeriod: Duration? = null,
    cause: Throwable? = null
) : SecurPassException("Lock (max tries on PAN reached)", cause)
