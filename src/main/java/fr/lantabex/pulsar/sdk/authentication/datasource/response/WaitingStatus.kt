package fr.lantabex.pulsar.sdk.authentication.datasource.response

/** State of a push validation being waited for. */
enum class WaitingStatus {
    WAITING,
    SUCCESS,
    REFUSED,
    EXPIRED
}
