/*
 * Seven stateless objects give the same call under different names: each @JvmStatic function takes
 * an AppConfig and returns its transferModule() as a FeatureModuleConfig.
 */
package unnamed

import fr.lantabex.pulsar.transfer.configuration.transferModule

// The transfer screens read the transfer module of the configuration under these names; each
// gives AppConfig.transferModule().

object FeatureConfigLoader {
    @JvmStatic
    fun load(config: AppConfig): FeatureModuleConfig = config.transferModule()
}

object FeatureConfigFactory {
    @JvmStatic
    fun create(config: AppConfig): FeatureModuleConfig = config.transferModule()
}

object FeatureConfigProvider {
    @JvmStatic
    fun getFeatureModuleConfig(config: AppConfig): FeatureModuleConfig = config.transferModule()
}

object FeatureModuleConfigFactory {
    @JvmStatic
    fun create(config: AppConfig): FeatureModuleConfig = config.transferModule()
}

object ConfigResolver {
    @JvmStatic
    fun resolve(config: AppConfig): FeatureModuleConfig = config.transferModule()
}

object ConfigAccessor {
    @JvmStatic
    fun from(config: AppConfig): FeatureModuleConfig = config.transferModule()
}

/**
 * Despite its name, Lists.of returns the FeatureModuleConfig of the configuration, not a list.
 */
object Lists {
    @JvmStatic
    fun of(config: AppConfig): FeatureModuleConfig = config.transferModule()
}
