package unnamed

/** Gives screens the app module of the configuration (app features and URLs). */
object ConfigReader {
    @JvmStatic
    fun appFeatures(config: AppConfig): FeatureModuleConfig = config.appModule

    @JvmStatic
    fun read(config: AppConfig): FeatureModuleConfig = config.appModule
}
