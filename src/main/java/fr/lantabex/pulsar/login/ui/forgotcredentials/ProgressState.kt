package fr.lantabex.pulsar.login.ui.forgotcredentials

/** Whether the request of the forgotten identifier is on its way. */
enum class ProgressState {
    LOADING,
    HIDE
}
