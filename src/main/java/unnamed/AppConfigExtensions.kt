@file:JvmName("AppConfigExtensions")

package unnamed

/*
 * Views of the app configuration that screens read: the module of a feature (the app module when
 * the app has no module of that name), and app-wide switches.
 */

/** The module of the given feature, or the app module. */
fun AppConfig.moduleOrApp(name: String): FeatureModuleConfig = findModule(name) ?: appModule

fun AppConfig.getCardModuleConfig(): FeatureModuleConfig = moduleOrApp("cards")

fun AppConfig.loginConfiguration(): FeatureModuleConfig = moduleOrApp("login")

fun AppConfig.trackingConsents(): FeatureModuleConfig = appModule

fun AppConfig.enabledFeatures(): FeatureModuleConfig = appModule

fun AppConfig.toConfigValues(): FeatureModuleConfig = appModule

fun AppConfig.configuration(): FeatureModuleConfig = appModule

fun configurationOf(config: AppConfig): FeatureModuleConfig = config.appModule

/** URL of an app-wide page. */
fun AppConfig.getUrl(key: TechnicalParam): String = ConfigValues.getValue(appModule, key)

fun AppConfig.isDigitalParameterEnabled(): Boolean =
    ConfigValues.isEnabled(appModule, FeatureKey.AppFeatureKey.DIGITAL_PARAMETER)

fun AppConfig.hasForcedPrompt(): Boolean =
    ConfigValues.isEnabled(appModule, FeatureKey.AppFeatureKey.NOTIFICATION_PROMPT_FORCED)

fun AppConfig.hasStandardPromptSchedule(): Boolean =
    ConfigValues.isEnabled(appModule, FeatureKey.AppFeatureKey.NOTIFICATION_PROMPT_STANDARD)

fun AppConfig.hasShortPromptSchedule(): Boolean =
    ConfigValues.isEnabled(appModule, FeatureKey.AppFeatureKey.NOTIFICATION_PROMPT_SHORT)

/** Login with biometry is offered. */
fun AppConfig.isBiometryEnabled(): Boolean = ConfigValues.isEnabled(appModule, ConfigKey.BIOMETRY)

/** The user is not logged in (never was, or logged out). */
val AppConfig.isDisconnected: Boolean get() = !session.authenticated
