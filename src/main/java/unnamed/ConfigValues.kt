package unnamed

/**
 * Reads a FeatureModuleConfig: whether a feature is on, and the value (mostly a URL) of a
 * technical parameter. A feature the module does not list is off; a parameter it does not list
 * reads as "".
 */
object ConfigValues {

    @JvmStatic
    fun isEnabled(config: FeatureModuleConfig, feature: Feature): Boolean = config.getFeatureFlag(feature) == true

    @JvmStatic
    fun contains(config: FeatureModuleConfig, feature: Feature): Boolean = isEnabled(config, feature)

    @JvmStatic
    fun containsFeature(config: FeatureModuleConfig, feature: Feature): Boolean = isEnabled(config, feature)

    @JvmStatic
    fun isFeatureEnabled(config: FeatureModuleConfig, feature: Feature): Boolean = isEnabled(config, feature)

    /** True when both are the same value (a configured option against the one looked for). */
    @JvmStatic
    fun matches(configured: Any?, expected: Any?): Boolean = configured == expected

    @JvmStatic
    fun getValue(config: FeatureModuleConfig, key: TechnicalParam): String = config.technicalParams[key].orEmpty()

    @JvmStatic
    operator fun get(config: FeatureModuleConfig, key: TechnicalParam): String = getValue(config, key)

    @JvmStatic
    fun of(config: FeatureModuleConfig, key: TechnicalParam): String = getValue(config, key)

    /** The parameter's URL followed by the given path segments: "<url>/<a>/<b>". */
    @JvmStatic
    fun getString(config: FeatureModuleConfig, key: TechnicalParam, vararg segments: String): String =
        (listOf(getValue(config, key).trimEnd('/')) + segments).joinToString("/")

    @JvmStatic
    fun buildUrl(config: FeatureModuleConfig, key: TechnicalParam, vararg segments: String): String =
        getString(config, key, *segments)

    /** Base URL of images of one kind: "<baseUrl>/<type>/". */
    @JvmStatic
    fun assetPath(baseUrl: String, type: Any): String = "${baseUrl.trimEnd('/')}/${type.toString().lowercase()}/"

    /**
     * URL of a page of a feature module: the parameter's URL, then rootUrlSuffix, the API version
     * when above 1 ("v2"), then pathUrlSuffix; queryUrlSuffix, when given, is its query.
     */
    @JvmStatic
    fun create(
        moduleInfo: FeatureModuleConfig,
        urlKey: TechnicalParam,
        rootUrlSuffix: String = "",
        pathUrlSuffix: String = "",
        queryUrlSuffix: String = "",
        apiVersion: Int = 1
    ): String {
        val segments = listOfNotNull(
            rootUrlSuffix.takeIf { it.isNotEmpty() },
            "v$apiVersion".takeIf { apiVersion > 1 },
            pathUrlSuffix.takeIf { it.isNotEmpty() }
        )
        val url = getString(moduleInfo, urlKey, *segments.toTypedArray())
        return if (queryUrlSuffix.isEmpty()) url else "$url?$queryUrlSuffix"
    }
}
