package fr.lantabex.pulsar.sdkblue.datasource.auth

/** The server answered with a redirect (HTTP 3xx) to redirectUrl instead of the resource. */
class RedirectionException(val redirectUrl: String) : RuntimeException("Redirected to $redirectUrl")
