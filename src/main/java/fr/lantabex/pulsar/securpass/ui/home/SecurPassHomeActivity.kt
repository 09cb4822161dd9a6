/*
 * Runs the SecurPass home screen. Once the presenter starts, the injected presenter loads the
 * status and answers through one of the view methods. Most of those methods swap the fragment in
 * the single container: onboarding, transfer or the activated page. The others open another screen
 * and finish this one. The launch mode is parsed lazily from the launching intent and steers three
 * things: the onboarding entry, whether the menu shows and how a confirmation result ends the
 * screen.
 */
package fr.lantabex.pulsar.securpass.ui.home

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replaceFragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.ineligible.SecurPassIneligibleActivity
import fr.lantabex.pulsar.securpass.ui.mocksettings.MockSettingsActivity
import fr.lantabex.pulsar.securpass.ui.onboarding.OnboardingFragment
import fr.lantabex.pulsar.securpass.ui.transfer.TransferMode
import org.koin.android.ext.android.inject
import unnamed.InterstitialMode
import unnamed.InterstitialModeParser
import unnamed.SecurPassNavigator
import unnamed.SecurPassTransferChecker
import unnamed.StringResources

class SecurPassHomeActivity : BaseActivity2<HomeView, HomePresenter>(), HomeView {

    override val presenter: HomePresenter by inject()

    /** Builds the transfer or reinstall page, as after a login. */
    private val transferChecker: SecurPassTransferChecker by inject()

    override val titleRes: Int = R.string.ttl_home_securpass

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the binding must only be read on the
     * main thread; setupView reads it first, and later methods update that same instance.
     */
    private val binding: HomeBinding by lazy(LazyThreadSafetyMode.NONE) {
        HomeBinding.inflate(layoutInflater)
    }

    /**
     * Parsed once on first read, so later changes to the activity's intent are not picked up.
     */
    private val launchMode: InterstitialMode by lazy {
        InterstitialModeParser.parse(intent)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(false, false)
    }

    /**
     * Only the DEFAULT launch mode with RESULT_OK goes back through the navigator. For example,
     * DEFAULT with RESULT_CANCELED, or any other mode with RESULT_OK, just finishes.
     */
    fun onConfirmResult(resultCode: Int) {
        if (launchMode == InterstitialMode.DEFAULT && resultCode == Activity.RESULT_OK) {
            navigateBack()
        } else {
            finish()
        }
    }

    override fun navigateBack() {
        // The navigator is called before finish, while this activity is still a valid context.
        SecurPassNavigator.back(this)
        finish()
    }

    override fun exitApp() {
        SecurPassNavigator.exit(this)
        finish()
    }

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        // Runs after the base startup; the loaded status comes back through the view methods below
        // rather than as a return value.
        presenter.loadStatus()
    }

    override fun openOnboarding(fromHome: Boolean) {
        // The presenter builds the onboarding entry from fromHome and the launch mode; the
        // fragment's own toolbar is hidden.
        replaceFragment(
            containerId = R.id.fragmentContainer,
            fragment = OnboardingFragment.newInstance(
                params = presenter.resolveOnBoardingEntry(fromHome, launchMode),
                showToolbar = false
            )
        )
    }

    override fun showTransfer(transferType: TransferMode) {
        replaceFragment(
            containerId = R.id.fragmentContainer,
            fragment = transferChecker.createFragment(transferType == TransferMode.TRANSFER)!!
        )
    }

    override fun showLoading() {
        binding.toaster.startLoading()
    }

    override fun hideLoading() {
        binding.toaster.stopLoading(StringResources.loadingSuccess)
    }

    /**
     * Generic and network errors share the same dialog.
     */
    override fun showGenericError() {
        showErrorDialog()
    }

    override fun showNetworkError() {
        showErrorDialog()
    }

    override fun showOnboardingDone() {
        replaceFragment(containerId = R.id.fragmentContainer, fragment = ActivatedFragment())
    }

    override fun showNotAvailable() {
        SecurPassNavigator.displaySecurPassUnavailable(this) { finish() }
    }

    override fun showEligibilityCheck() {
        startActivity(Intent(this, SecurPassIneligibleActivity::class.java))
        finish()
    }

    /** The interstitial of an onboarded user: the agency's invitation, or the SecurPass presentation. */
    override fun showInterstitial(interstitial: String?) {
        // True only when the string equals the enum name exactly; null or any other value opens
        // onboarding with fromHome false.
        openOnboarding(interstitial == InterstitialMode.AGENCY_INVITATION.name)
    }

    override fun showSecurPassHome() {
        openOnboarding(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.securPassMockSettings) {
            startActivity(Intent(this, MockSettingsActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The menu is cleared first and the debug entry added afterwards, so debug builds keep the
        // mock settings entry even when the launch mode disables the menu; returning true shows
        // whatever remains.
        if (!launchMode.isMenuEnabled()) {
            menu.clear()
        }
        // Debug builds reach the mock settings of SecurPass from here.
        if (sessionState.isDebug) {
            menu.add(Menu.NONE, R.id.securPassMockSettings, Menu.NONE, R.string.securpass_mock_settings_title)
        }
        return true
    }

}
