@file:JvmName("FeatureModuleConfigKt")

package unnamed

/** Whether the feature is on in this module. */
fun FeatureModuleConfig.isEnabled(feature: Feature): Boolean = ConfigValues.isEnabled(this, feature)

fun FeatureModuleConfig.enables(feature: Feature): Boolean = ConfigValues.isEnabled(this, feature)

fun FeatureModuleConfig.hasFeature(feature: Feature): Boolean = ConfigValues.isEnabled(this, feature)

/** The URL this module gives for the key. */
fun FeatureModuleConfig.urlFor(key: TechnicalParam): String = ConfigValues.getValue(this, key)

@JvmName("urlOf")
fun urlFor(config: FeatureModuleConfig, key: TechnicalParam): String = ConfigValues.getValue(config, key)
