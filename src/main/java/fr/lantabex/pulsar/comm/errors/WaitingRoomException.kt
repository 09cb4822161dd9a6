package fr.lantabex.pulsar.comm.errors

/** The bank's servers are saturated: the user is held in the waiting room (HTTP 503 answer). */
class WaitingRoomException(message: String? = null) : RuntimeException(message)
