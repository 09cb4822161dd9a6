package unnamed

/**
 * States that [fr.lantabex.pulsar.sdk.ui.mvi.MviView] handles itself: launching the token or
 * phone check of an authentication flow, or showing an error.
 */
sealed class NavigationState : ViewState(null) {
    data class Token(val value: String) : NavigationState()
    data class Phone(val value: String) : NavigationState()
    data class Error(val value: Throwable) : NavigationState()
}
