package unnamed

/**
 * Keep-alive policy of the session, in seconds: the session ends after sessionTimeout without user
 * activity and is refreshed on the server at most every refreshInterval.
 */
data class KeepAliveSettings(
    val sessionTimeout: Long = 300,
    val refreshInterval: Long = 60
)
