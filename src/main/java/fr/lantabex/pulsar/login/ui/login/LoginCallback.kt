package fr.lantabex.pulsar.login.ui.login

/** The login host, as its steps (bank choice, card reader) call it. */
interface LoginCallback {
    /** Leaves the current step. */
    fun goBack()
}
