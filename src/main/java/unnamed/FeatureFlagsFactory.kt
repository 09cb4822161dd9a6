package unnamed

/** The feature flags of the app (the app module), where the profile and menu switches are. */
object FeatureFlagsFactory {
    @JvmStatic
    fun create(config: AppConfig): FeatureModuleConfig = config.appModule
}
