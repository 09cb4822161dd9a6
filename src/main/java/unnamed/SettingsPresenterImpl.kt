package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import fr.lantabex.pulsar.sdk.domain.model.UserParameters

/** The settings the app keeps on the device for all its users: haptic feedback. */
class SettingsPreferences(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)

    var isHapticFeedbackEnabled: Boolean
        get() = preferences.getBoolean(KEY_HAPTIC_FEEDBACK, true)
        set(value) = preferences.edit().putBoolean(KEY_HAPTIC_FEEDBACK, value).apply()

    private companion object {
        const val KEY_HAPTIC_FEEDBACK = "haptic_feedback"
    }
}

/**
 * The settings: the user's log-in preferences (biometry, remembered identifier), haptic feedback,
 * SecurPass, the quick balance, the transfer settings and history, the advanced banking, the
 * notifications, the theme, the legal pages and the app's version (and its update when one is
 * offered).
 */
class SettingsPresenterImpl(
    scheduler: Scheduler,
    private val config: AppConfig,
    private val userDao: UserDao,
    private val preferences: SettingsPreferences,
    private val securPassRepository: SecurPassStatusRepository,
    private val updateManager: UpdateManager,
    private val biometricManager: BiometricManager
) : BasePresenter<SettingsView>(scheduler), SettingsPresenter {

    override fun loadSettings() {
        view.showLoader()
        val user = config.user
        var updateOffered = false
        updateManager.checkForUpdate(onUpToDate = {}, onUpdate = { _, _, _, _ -> updateOffered = true })
        val entries = buildList {
            add(SectionEntry(R.string.settings_section_login))
            if (ConfigValues.isEnabled(config.appModule, ConfigKey.BIOMETRY)) {
                add(ToggleEntry(SettingType.BIOMETRY, R.string.settings_biometry, user.shouldUseBiometryToLogin))
            }
            add(ToggleEntry(SettingType.IDENTIFIER, R.string.settings_identifier, user.rememberMe))
            add(SettingActionEntry(SettingType.QUICK_BALANCE, R.string.settings_quick_balance))
            add(SettingPageEntry(SettingType.SECURPASS, R.string.settings_securpass))
            add(SettingPageEntry(SettingType.PASSWORD_RENEWAL, R.string.settings_password_renewal))
            add(SectionEntry(R.string.settings_section_banking))
            add(SettingActionEntry(SettingType.TRANSFER_SETTINGS, R.string.settings_transfer_settings))
            add(SettingActionEntry(SettingType.TRANSFER_HISTORY, R.string.settings_transfer_history))
            add(SettingActionEntry(SettingType.ADVANCED_BANKING, R.string.settings_advanced_banking))
            add(SettingActionEntry(SettingType.NOTIFICATIONS, R.string.settings_notifications_title))
            add(SectionEntry(R.string.settings_section_app))
            add(ToggleEntry(SettingType.HAPTIC_FEEDBACK, R.string.settings_haptic_feedback, preferences.isHapticFeedbackEnabled))
            add(SettingPageEntry(SettingType.NIGHT_MODE, R.string.settings_theme_title))
            add(SettingPageEntry(SettingType.COOKIE_CONSENT, R.string.settings_cookie_consent))
            add(SettingPageEntry(SettingType.RGPD, R.string.settings_rgpd))
            add(SettingPageEntry(SettingType.LEGAL_INFO, R.string.webview_title_legal_mentions))
            add(InfoEntry(R.string.settings_app_version, config.appInfo))
            if (updateOffered) add(SettingPageEntry(SettingType.APP_UPDATE, R.string.settings_app_update))
        }
        view.showEntries(entries)
    }

    /** Turning biometric log-in on needs a fingerprint or face enrolled: without one, the system settings open. */
    override fun setBiometryEnabled(enabled: Boolean) {
        if (enabled && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            view.openSecuritySettings()
            loadSettings()
            return
        }
        saveUser(config.user.apply { shouldUseBiometryToLogin = enabled })
    }

    override fun setHapticFeedbackEnabled(enabled: Boolean) {
        preferences.isHapticFeedbackEnabled = enabled
    }

    override fun setIdentifierRemembered(remembered: Boolean) {
        saveUser(config.user.copy(rememberMe = remembered))
    }

    private fun saveUser(user: UserParameters) {
        config.user = user
        userDao.saveUser(user)
        loadSettings()
    }

    /**
     * SecurPass active on this device opens its home; otherwise, after a confirmation, the log-in
     * goes on to the SecurPass activation.
     */
    override fun onSecurPassClicked() {
        subscribeSingle(
            observable = securPassRepository.getFullStatus(),
            onSuccess = { status ->
                if (status.isUserEnrolledLocallyActive) {
                    view.openSecurPassHome()
                } else {
                    view.showConfirmation(status.isUserEnrolledActive) {
                        view.openOnboardingFlow(config.user.userId.orEmpty(), ONBOARDING_SECURPASS)
                    }
                }
            },
            onError = { view.showErrorState() }
        )
    }

    /** The quick balance needs the identifier remembered: a confirmation turns it on first. */
    override fun onOptionSelected() {
        view.showQuickBalanceDialog(!config.user.rememberMe)
    }

    override fun getNotificationsUrl(): String = ConfigValues.getValue(config.appModule, ConfigKey.NOTIFICATIONS_URL_KEY)

    private companion object {
        /** The onboarding feature the log-in goes on with to activate SecurPass. */
        const val ONBOARDING_SECURPASS = "SECURPASS"
    }
}
