package unnamed

/** The feature modules of the configuration that screens read. */
object ConfigHelper {

    /** The app module, where the app-wide pages (partner pages among them) are. */
    @JvmStatic
    fun getConfig(config: AppConfig): FeatureModuleConfig = config.appModule
}
