package unnamed

/** States of the session keep-alive that KeepAliveManager publishes. */
enum class KeepAliveState {
    STOPPED,
    ACTIVE,
    IDLE,
    IN_PROGRESS,
    TIME_OUT,
    BACKGROUND_TIME_OUT,
    REBOOT
}
