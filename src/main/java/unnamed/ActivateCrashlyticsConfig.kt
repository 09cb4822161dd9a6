package unnamed

/** The user's consent to crash reporting (and analytics), a feature of the app module. */
enum class ActivateCrashlyticsConfig : Feature {
    CRASHLYTICS
}
