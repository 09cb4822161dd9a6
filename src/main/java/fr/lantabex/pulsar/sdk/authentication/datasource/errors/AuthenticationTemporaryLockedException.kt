package fr.lantabex.pulsar.sdk.authentication.datasource.errors

/** Access is locked until unlockingDate (the message). */
class AuthenticationTemporaryLockedException(val unlockingDate: String) : AuthenticationException(unlockingDate)
