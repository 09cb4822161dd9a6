package unnamed

/** Events that drive the session keep-alive: user touches and the app moving between foreground and background. */
enum class KeepAliveEvent {
    USER_TOUCH,
    NO_USER_TOUCH,
    FOREGROUND,
    BACKGROUND
}
