/*
 * Shows a grouped settings list that the presenter supplies and reloads on every resume.
 * showEntries wraps each entry kind in a matching list item, and toggle, page and action entries
 * send their clicks back through handleClick. Clicks then call the presenter, start another
 * activity, or open a URL or web view read from configuration. The presenter answers through the
 * view methods (loader, error state, confirmation, navigation). The state view is shown before a
 * SecurPass request and is hidden again by openSecurPassHome or openOnboardingFlow just before
 * they navigate.
 */
package fr.lantabex.pulsar.settings.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.login.ui.login.renewal.PasswordRenewalActivity
import fr.lantabex.pulsar.login.ui.quickbalance.QuickBalanceActivity
import fr.lantabex.pulsar.sdk.ui.BaseMvpActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.settings.R
import fr.lantabex.pulsar.contact.ui.reportbug.update.UpdateAppActivity
import fr.lantabex.pulsar.settings.ui.accounts.AdvancedBankingActivity
import org.koin.android.ext.android.inject
import unnamed.SettingActionEntry as ActionEntry
import unnamed.SettingActionItem as ActionItem
import unnamed.ActionItemViewModel
import unnamed.ConfigKey
import unnamed.EntryAdapter
import unnamed.HeaderItem
import unnamed.InfoEntry
import unnamed.InfoItem
import unnamed.InterstitialMode
import unnamed.LinkEntry
import unnamed.LinkItem
import unnamed.SettingPageEntry as MenuEntry
import unnamed.PageTarget
import unnamed.SectionEntry
import unnamed.SettingMenuEntry
import unnamed.SettingType
import unnamed.SettingsBinding
import unnamed.SettingsPresenter
import unnamed.SettingsView
import unnamed.ToggleEntry
import unnamed.ToggleItem
import unnamed.TransferNavigator
import unnamed.ConfigValues.getValue as getConfigValue
import unnamed.openUrl
import unnamed.openWebView
import unnamed.FeatureFlagsFactory.create as readConfiguration
import unnamed.setupList

// Settings screen with grouped entries.
class SettingsActivity : BaseMvpActivity<SettingsView, SettingsPresenter>(), SettingsView {
    /**
     * Resolved through Koin the first time it is accessed.
     */
    override val presenter: SettingsPresenter by inject()
    // ViewBinding for settings content.
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SettingsBinding.inflate(layoutInflater) }
    // Adapter used by the grouped settings list.
    private val adapter = EntryAdapter<SettingMenuEntry>()

    // Configures toolbar and list rendering.
    override fun initViews(savedInstanceState: Bundle?) {
        // The binding is inflated here, so setContentView must run before the list view is
        // configured below.
        setContentView(binding.root)
        setupToolbar(true, false)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setupList()
    }

    // Reloads the settings entries each time the screen comes back.
    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning from password renewal, quick balance or any
        // other opened screen refreshes the toggle states.
        presenter.loadSettings()
    }

    // Displays the loader.
    override fun showLoader() {
        binding.loader.show()
    }

    // Displays a generic error state.
    override fun showErrorState() {
        binding.stateView.show(R.string.GENERAL_ERROR_DESCRIPTION)
    }

    // Hides the loader and populates the grouped list.
    override fun showEntries(entries: List<SettingMenuEntry>) {
        // The items are set only after the loader hides. The when has no else branch, so adding a
        // SettingMenuEntry subtype makes it fail to compile until a branch is added. Sections,
        // links and info entries get no click callback.
        binding.loader.hide {
            adapter.setItems(entries.map { entry ->
                    when (entry) {
                        is SectionEntry -> HeaderItem(entry)
                        is ToggleEntry -> ToggleItem(entry, ::handleClick)
                        is ActionEntry -> ActionItem(entry, ::handleClick)
                        is MenuEntry -> ActionItemViewModel(entry, ::handleClick)
                        is LinkEntry -> LinkItem(entry)
                        is InfoEntry -> InfoItem(entry)
                    }
            })
        }
    }

    // Shows a confirmation dialog that runs onSuccess when confirmed.
    override fun showConfirmation(hasSecurpass: Boolean, onSuccess: () -> Unit) {
        // Back and outside touches do not dismiss this dialog, so its single positive button is
        // the only way to close it, and it runs onSuccess.
        MaterialAlertDialogBuilder(this).setTitle(R.string.SPRASSWORD_RENEWAL_MODAL_TITLE).setMessage(getAccountMessageRes(hasSecurpass)).setCancelable(false).setPositiveButton(R.string.numpadDelete) { _, _ -> onSuccess() }.create().show()
    }

    // Asks for confirmation before opening the quick balance screen, or opens it directly.
    override fun showQuickBalanceDialog(hasQuickBalance: Boolean) {
        // When true, confirming turns on identifier remembering before opening quick balance, and
        // cancel does nothing. When false, the screen opens without touching that setting.
        if (hasQuickBalance) {
            MaterialAlertDialogBuilder(this).setTitle(R.string.OPTION_LIST_MODAL_TITLE).setMessage(R.string.OPTION_LIST_MODAL_DESCRIPTION).setCancelable(false).setPositiveButton(R.string.OPTION_LIST_MODAL_CONFIRM) { _, _ ->
                presenter.setIdentifierRemembered(true)
                startActivity(Intent(this, QuickBalanceActivity::class.java), null)
            }.setNegativeButton(R.string.cancellabel) { _, _ -> }.create().show()
        } else {
            startActivity(Intent(this, QuickBalanceActivity::class.java), null)
        }
    }

    // Opens the SecurPass home page once the state view is hidden.
    override fun openSecurPassHome() {
        binding.stateView.hide {
            // The extra tells the SecurPass home to use the default interstitial mode.
            sessionState.navigateTo(this@SettingsActivity, PageTarget.SECURPASS_HOME, extras = bundleOf("EXTRA_INTERSTITIAL_INTENT_ON_BOARDING_ENTRY" to InterstitialMode.DEFAULT))
        }
    }

    // Opens the login flow for the given user once the state view is hidden.
    override fun openOnboardingFlow(userId: String, onboardingFeature: String?) {
        binding.stateView.hide {
            // clearStack false keeps this activity on the back stack beneath the login flow.
            goToLogin(userId, clearStack = false, onboardingFeature = onboardingFeature)
        }
    }

    // Opens the Android security settings page.
    override fun openSecuritySettings() {
        startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
    }

    // Picks the confirmation message from the flag and the Android version.
    private fun getAccountMessageRes(hasSecurpass: Boolean): Int {
        return if (hasSecurpass) {
            // Q is API 29, so a device on API 28 with SecurPass gets the below-29 description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.string.SPRASSWORD_RENEWAL_MODAL_DESCRIPTION else R.string.SPASSWORD_RENEWAL_MODAL_DESCRIPTION_APP_BELOW_29
        } else {
            R.string.SPRASSWORD_RENEWAL_MODAL_DESCRIPTION_DEFAULT
        }
    }

    private fun showThemePicker() {
        // The current mode is preselected through getThemeModeIndex, and tapping an item saves and
        // applies it at once, with no confirm button.
        MaterialAlertDialogBuilder(this).setTitle(R.string.settings_theme_title).setSingleChoiceItems(R.array.settings_theme_modes, getThemeModeIndex()) { _, which -> onThemeSelected(which) }.create().show()
    }

    // Stores the chosen theme and applies it.
    private fun onThemeSelected(which: Int) {
        saveThemeMode(which)
        // The mode is read back from dialogHelper after saving, so what gets applied is the stored
        // value, not which.
        AppCompatDelegate.setDefaultNightMode(dialogHelper.getNightMode())
    }

    // Maps the stored night mode to the index of the dialog choice.
    private fun getThemeModeIndex(): Int {
        // The indices follow the order of settings_theme_modes: 0 light, 1 dark, 2 auto. Any other
        // night mode, such as follow-system, lands on 2.
        return when (dialogHelper.getNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> 0
            AppCompatDelegate.MODE_NIGHT_YES -> 1
            else -> 2
        }
    }

    // Stores the theme mode chosen in the dialog.
    private fun saveThemeMode(which: Int) {
        // Keep this mapping the inverse of getThemeModeIndex, or reopening the picker preselects a
        // different choice than the one saved. Any index beyond 1 saves auto.
        dialogHelper.setThemeMode(
            when (which) {
                0 -> "THEME_MODE_LIGHT"
                1 -> "THEME_MODE_DARK"
                else -> "THEME_MODE_AUTO"
            }
        )
    }

    // Forwards a settings entry click to the presenter or navigator.
    private fun handleClick(entry: SettingMenuEntry) {
        // Sections, links and info entries fall into else, though they never pass this callback
        // anyway.
        when (entry) {
            is ToggleEntry -> handleToggleEntry(entry)
            is MenuEntry -> handleMenuEntry(entry)
            is ActionEntry -> handleActionEntry(entry)
            else -> Unit
        }
    }

    /**
     * Each branch forwards isChecked, the toggle's state after the tap. Types not listed are
     * ignored.
     */
    private fun handleToggleEntry(entry: ToggleEntry) {
        when (entry.type) {
            SettingType.BIOMETRY -> presenter.setBiometryEnabled(entry.isChecked)
            SettingType.HAPTIC_FEEDBACK -> presenter.setHapticFeedbackEnabled(entry.isChecked)
            SettingType.IDENTIFIER -> {
                if (entry.isChecked) {
                    presenter.setIdentifierRemembered(true)
                } else {
                    // Turning the identifier off needs confirmation first, while turning it on is
                    // applied at once.
                    showDisableIdentifierDialog()
                }
            }
            else -> Unit
        }
    }

    private fun handleMenuEntry(entry: MenuEntry) {
        when (entry.type) {
            SettingType.SECURPASS -> {
                // The state view stays visible while the presenter decides, and openSecurPassHome
                // or openOnboardingFlow hides it before navigating.
                binding.stateView.show(R.string.GENERAL_ERROR_DESCRIPTION)
                presenter.onSecurPassClicked()
            }
            SettingType.PASSWORD_RENEWAL -> startActivity(Intent(this, PasswordRenewalActivity::class.java), null)
            SettingType.NIGHT_MODE -> showThemePicker()
            SettingType.COOKIE_CONSENT -> {
                sessionState.navigateTo(this, PageTarget.SETTINGS_COOKIE_CONSENT)
            }
            // The configuration is read fresh on each tap. RGPD opens as an external URL, while
            // legal info opens in an in-app web view with a titled header.
            SettingType.RGPD -> openUrl(this, getConfigValue(readConfiguration(sessionState), ConfigKey.RGPD_URL_KEY))
            SettingType.LEGAL_INFO -> openWebView(sessionState, getConfigValue(readConfiguration(sessionState), ConfigKey.LEGAL_NOTICE_URL_KEY), getString(R.string.webview_title_legal_mentions), WebViewType.STATELESS_WEB_VIEW_HEADER)
            SettingType.APP_UPDATE -> startActivity(Intent(this, UpdateAppActivity::class.java), null)
            else -> Unit
        }
    }

    // Action entries are matched on the position of their setting type.
    private fun handleActionEntry(entry: ActionEntry) {
        // Branches depend on the position of SettingType constants, so reordering that enum
        // changes which action runs. Ordinal 6 starts the same SecurPass flow as the SECURPASS
        // page entry, and any unmatched ordinal does nothing.
        when (entry.type.ordinal) {
            6 -> {
                binding.stateView.show(R.string.GENERAL_ERROR_DESCRIPTION)
                presenter.onSecurPassClicked()
            }
            2 -> presenter.onOptionSelected()
            3 -> TransferNavigator.openSettings(this)
            4 -> TransferNavigator.openHistory(this)
            8 -> startActivity(Intent(this, AdvancedBankingActivity::class.java), null)
            // The URL comes from the presenter rather than from configuration, unlike the legal
            // info page.
            9 -> openWebView(
                sessionState,
                presenter.getNotificationsUrl(),
                getString(R.string.settings_notifications_title),
                WebViewType.STATELESS_WEB_VIEW_HEADER
            )
        }
    }

    private fun showDisableIdentifierDialog() {
        // This event is logged when the dialog opens, before the user chooses.
        storage.track("connexion_reglages__Desactiverl'idmemoris\u00e9")

        // The dialog is cancelable, and its dismiss listener reloads the settings after either
        // button or a cancel. That reload makes the toggle switch back on when the user does not
        // confirm.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.remember_me_info_title)
            .setMessage(R.string.NF8_4_RETENIR_MON_IDENTIFIANT_DESACTIVATE_POPIN_TEXTE)
            .setPositiveButton(R.string.remember_me_disable) { _, _ ->
                storage.track("connexion_reglages__clicsurreglages")
                // Only this button disables identifier remembering, and the negative button leaves
                // it unchanged.
                presenter.setIdentifierRemembered(false)
            }
            .setNegativeButton(R.string.cancellabel) { _, _ -> }
            .setOnDismissListener { presenter.loadSettings() }
            .create()
            .show()
    }
}
