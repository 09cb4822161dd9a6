package unnamed

/** The app module of the configuration, where the app-wide feature flags are. */
object FeatureModuleFactory {
    @JvmStatic
    fun create(config: AppConfig): FeatureModuleConfig = config.appModule
}
