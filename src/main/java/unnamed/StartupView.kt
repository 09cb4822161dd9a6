package unnamed

/**
 * The start-up screen as its presenter (StartupPresenter, a ResetListener) drives it: the
 * waiting room, the start-up error with its retry, the update prompt, and the way on once the
 * start is done.
 */
interface StartupView {

    /** Whether the screen may go on (set by the screen). */
    var isReady: Boolean

    /** The start is done: open what the start was launched for (a deep link, or the log-in). */
    fun finishAndGoHome()

    /**
     * Shows the update prompt: its title, message and detail (e.g. the versions), and whether
     * the update is required, in which case the prompt cannot be dismissed.
     */
    fun displayUpdate(title: TextResource, message: TextResource, errorCode: TextResource?, updateRequired: Boolean)

    /** The app's parameters could not be loaded; retryAction loads them again. */
    fun showError(error: Throwable, retryAction: () -> Unit)

    /** The bank's servers are saturated: the user is held in the waiting room. */
    fun showWaitingRoom()
}
