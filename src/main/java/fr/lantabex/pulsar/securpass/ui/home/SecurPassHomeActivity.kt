package fr.lantabex.pulsar.securpass.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replaceFragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.onboarding.OnboardingFragment
import fr.lantabex.pulsar.securpass.ui.transfer.TransferFragment
import fr.lantabex.pulsar.securpass.ui.transfer.TransferType
import org.koin.android.ext.android.inject
import unnamed.HomeBinding
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.InterstitialMode
import unnamed.InterstitialModeParser
import unnamed.SecurPassNavigator
import unnamed.StringResources

class SecurPassHomeActivity : BaseActivity2<HomeView, HomePresenter>(), HomeView {

    override val presenter: HomePresenter by inject()

    override val titleRes: Int = R.string.ttl_home_securpass

    /**
     * Inflated on first access, from setupView, on the UI thread, so no synchronized lazy is
     * needed.
     */
    private val binding: HomeBinding by lazy(LazyThreadSafetyMode.NONE) {
        HomeBinding.inflate(layoutInflater)
    }

    /**
     * Parsed once from the launching intent and cached, so a later intent change does not alter
     * the mode.
     */
    private val launchMode: InterstitialMode by lazy {
        InterstitialModeParser.parse(intent)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(false, false)
    }

    fun onConfirmResult(resultCode: Int) {
        // Only a default-mode launch that returned OK goes back through the navigator; other modes
        // or results just close this screen.
        if (launchMode == InterstitialMode.DEFAULT && resultCode == Activity.RESULT_OK) {
            navigateBack()
        } else {
            finish()
        }
    }

    override fun navigateBack() {
        // The navigator is called before finish so it still gets a live activity as context.
        SecurPassNavigator.back(this)
        finish()
    }

    override fun exitApp() {
        SecurPassNavigator.exit(this)
        finish()
    }

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        presenter.onViewReady()
    }

    override fun openOnboarding(fromHome: Boolean) {
        replaceFragment(
            containerId = R.id.fragmentContainer,
            fragment = OnboardingFragment.newInstance(
                params = presenter.getOnboardingParams(fromHome, launchMode),
                showToolbar = false
            )
        )
    }

    override fun openTransfer(transferType: TransferType) {
        replaceFragment(
            containerId = R.id.fragmentContainer,
            fragment = TransferFragment.newInstance(
                showToolbar = false,
                showTransfer = transferType == TransferType.TRANSFER
            )
        )
    }

    override fun showLoading() {
        binding.toaster.startLoading()
    }

    override fun hideLoading() {
        binding.toaster.stopLoading(StringResources.loadingSuccess)
    }

    override fun showGenericError() {
        showErrorDialog()
    }

    override fun showNetworkError() {
        showErrorDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The base call builds the menu first; clearing it here hides every item while returning
        // true keeps the menu enabled.
        if (!launchMode.isMenuEnabled()) {
            menu.clear()
        }
        return true
    }

}
