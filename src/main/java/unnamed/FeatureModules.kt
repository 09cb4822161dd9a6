package unnamed

/**
 * The feature modules of the configuration (beside the app module): their flags and the URLs of
 * their pages. The card screens are all on; the card pages are served under the bank's web site.
 */
fun featureModules(environment: Environment): List<FeatureModuleConfig> = listOf(
    FeatureModuleConfig(
        "cards",
        CardFeature.values().associateWith { true },
        emptyMap(),
        CardUrlKey.values().associateWith { "${environment.baseUrl}/web/cards/${it.name.lowercase().replace('_', '-')}" }
    )
)
