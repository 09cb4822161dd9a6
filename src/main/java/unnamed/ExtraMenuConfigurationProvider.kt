package unnamed

import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuFeature

/**
 * The extra menu entries a configuration offers: an entry with a parameter key shows when the
 * configuration's feature flags hold that key, one without shows always; either only when this build
 * has the screen it opens (as the configuration's navigation resolves it).
 */
class ExtraMenuConfigurationProvider private constructor(private val configuration: AppConfig) {

    val features: List<ExtraMenuFeature>
        get() {
            val flags = FeatureFlagsFactory.create(configuration)
            return ExtraMenuFeature.values().filter { feature ->
                (feature.paramKey == null || ConfigValues.contains(flags, feature)) &&
                    configuration.activityOf(feature.navigationKey) != null
            }
        }

    companion object {
        @JvmStatic
        fun from(configuration: AppConfig) = ExtraMenuConfigurationProvider(configuration)
    }
}
