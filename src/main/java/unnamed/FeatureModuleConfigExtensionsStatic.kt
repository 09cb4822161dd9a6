package unnamed

/** The card menu's static reads of a feature module config (the same reads as [ConfigValues]). */
object FeatureModuleConfigExtensions {

    @JvmStatic
    fun isEnabled(config: FeatureModuleConfig, feature: Feature): Boolean = ConfigValues.isEnabled(config, feature)

    @JvmStatic
    fun getUrl(config: FeatureModuleConfig, key: TechnicalParam): String = ConfigValues.getValue(config, key)
}
