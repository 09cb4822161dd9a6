package fr.lantabex.pulsar.comm.errors

import java.io.IOException

/** The server could not be reached (no network, connection refused, timeout). */
class NoConnectivityException(cause: Throwable? = null) : IOException(cause?.message, cause)
