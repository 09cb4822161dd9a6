package fr.lantabex.pulsar.sdk.authentication.datasource.errors

/** A factor was refused: the message to show and the step (login area's DacsStep) to retry. */
class AuthenticationFailedException(message: String?, val step: Any?, cause: Throwable? = null) :
    AuthenticationException(message, cause)
