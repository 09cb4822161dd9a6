package unnamed

/** Whether the in-app review may be asked: only of a logged-in user, in a release build. */
object ReviewEligibility {
    @JvmStatic
    fun isEligible(config: AppConfig): Boolean = config.session.authenticated && !config.isDebug
}
