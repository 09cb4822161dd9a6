package unnamed

import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuFeature
import fr.lantabex.pulsar.sdk.domain.model.AccountConfiguration
import fr.lantabex.pulsar.sdk.domain.model.UserParameters

/**
 * The app's configuration and session state, one instance for the process (a Koin single).
 * Configuration: the server environment, the banks the app serves, the feature modules (flags,
 * URLs and screens of each feature; the "app" module holds the app-wide ones), the keep-alive
 * policy. Session: the current user and session, their bank and the account settings read at
 * login. It opens screens by PageTarget (DeepLinkNavigator).
 */
open class AppConfig(
    val environment: Environment,
    val banks: List<Bank> = emptyList(),
    modules: List<FeatureModuleConfig> = featureModules(environment),
    val keepAlive: KeepAliveSettings = KeepAliveSettings(),
    val security: SecuritySettings = SecuritySettings(),
    val isDebug: Boolean = false,
    val appInfo: String = ""
) : DeepLinkNavigator {

    /**
     * The app-wide module: app features (FeatureKey, ConfigKey, the crash reporting consent, the
     * extra menu entries that a parameter turns on, off until the digital parameters do), URLs
     * (ConfigKey, UrlKey, ProfileUrlKey) and the versions of the update check (UpdateParam, unset).
     */
    val appModule: FeatureModuleConfig = FeatureModuleConfig(
        APP_MODULE,
        (FeatureKey.AppFeatureKey.values().toList() + ConfigKey.BIOMETRY + ActivateCrashlyticsConfig.CRASHLYTICS)
            .associateWith { it !in OFF_BY_DEFAULT } +
            ExtraMenuFeature.values().filter { it.paramKey != null }.associateWith { false },
        emptyMap(),
        (ConfigKey.values().filter { it != ConfigKey.BIOMETRY && it != ConfigKey.REPORT_BUG_MAIL_KEY } + UrlKey.values() + ProfileUrlKey.values() + WebPage.values())
            .associateWith { "${environment.baseUrl}/web/${(it as Enum<*>).name.lowercase()}" } +
            mapOf(ConfigKey.REPORT_BUG_MAIL_KEY to REPORT_BUG_MAIL) +
            UpdateParam.values().associateWith { "" }
    )

    /**
     * Every feature module: the app module first, then those of the features. A page URL that a
     * feature module leaves empty is the server's page of that name, as in the app module.
     */
    val modules: List<FeatureModuleConfig> = listOf(appModule) + modules.onEach { module ->
        module.technicalParams.filterValues { it.isEmpty() }.keys.forEach { key ->
            module.putTechnicalParam(key, "${environment.baseUrl}/web/${key.toString().lowercase()}")
        }
    }

    /** The same list, under the name the feature configurations use. */
    val featureConfigs: List<FeatureModuleConfig> get() = modules

    var user: UserParameters = UserParameters(
        null, null, null, null, null, null, null, false, false, false, null, 0,
        null, null, null, null, false, null, null, null, null, null, ALL_DEFAULTS, null
    )

    var session: Session = Session()
        private set

    /** What partner services are given of the logged-in user: the bank of their session. */
    val userContext: UserContext get() = UserContext(bankId = session.bankCode)

    val bankConfig: BankConfig = BankConfig()

    private val settings = Settings()

    /** Server environment, short name. */
    val env: Environment get() = environment

    /** The app's OAuth client. */
    val authConfig: Environment.OAuth get() = environment.oAuth

    /** The bank of the logged-in user. */
    val bankInfo: BankInfo get() = BankInfo(session.bankCode ?: user.bankCode.orEmpty(), user.serviceType?.code)

    /** Same as [bankInfo], as the authentication reads it (bank and contract of the user). */
    val bank: BankInfo get() = bankInfo

    /** The app's OAuth settings for single sign-on. */
    val authSettings: AuthSettings = AuthSettings()

    /** The logged-in user's profile. */
    val userProfile: UserParameters get() = user

    fun currentUser(): UserParameters = user

    fun currentSubscriber(): UserParameters = user

    /** The current session, to derive a new one from with copy(). */
    fun current(): Session = session

    /** Replaces the session. */
    fun update(session: Session) {
        this.session = session
    }

    /** Settings read at login: how the accounts synthesis is loaded and shown. */
    fun settings(): Settings = settings

    /** The module of that name, if the app has it. */
    fun findModule(name: String): FeatureModuleConfig? = modules.firstOrNull { it.name == name }

    class Settings(var accountConfiguration: AccountConfiguration = AccountConfiguration())

    companion object {
        const val APP_MODULE = "app"

        /** Where the app's users report bugs (ConfigKey.REPORT_BUG_MAIL_KEY): the bank's support mailbox. */
        const val REPORT_BUG_MAIL = "support.application@lantabex.fr"

        /** App features that are off unless the configuration turns them on. */
        private val OFF_BY_DEFAULT = setOf<Feature>(
            FeatureKey.AppFeatureKey.NOTIFICATION_PROMPT_FORCED,
            FeatureKey.AppFeatureKey.NOTIFICATION_PROMPT_SHORT,
            FeatureKey.AppFeatureKey.SECURPASS_MANDATORY_ENROLMENT,
            FeatureKey.AppFeatureKey.SECURPASS_LEGACY
        )

        /** Mask of UserParameters' Java default-argument constructor: every argument defaulted. */
        private const val ALL_DEFAULTS = (1 shl 22) - 1
    }
}
