package unnamed

/** The app's performance traces, by the name they are recorded under. */
enum class PerformanceTrace(val traceName: String) {
    /** From the start of the app to the start-up screen's first request. */
    APP_START_UP("app_start_up")
}
