/*
 * Shows why the user cannot use SecurPass, as described by a reason object from the injected
 * presenter, and routes both buttons back to that presenter. The presenter then answers through
 * the other view methods. Each of those ends this screen with finish, after first navigating
 * elsewhere or showing the unavailable message when the case needs it.
 */
package fr.lantabex.pulsar.securpass.ui.ineligible

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isInvisible
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.ui.comingsoon.ComingSoonActivity
import fr.lantabex.pulsar.securpass.R
import org.koin.android.ext.android.inject
import unnamed.IneligibleBinding
import unnamed.IneligibleView
import unnamed.Navigation
import unnamed.PageTarget
import unnamed.SecurPassNavigator
import unnamed.IneligibleContract

class SecurPassIneligibleActivity :
    BaseActivity2<IneligibleView, IneligibleContract>(), IneligibleView {

    override val presenter: IneligibleContract by inject()

    override val titleRes: Int = R.string.ttl_home_securpass

    /**
     * Main-thread only, because NONE skips locking; setupView inflates it before any reason is
     * shown.
     */
    private val binding: IneligibleBinding by lazy(LazyThreadSafetyMode.NONE) {
        IneligibleBinding.inflate(layoutInflater)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(showSearch = false)
    }

    /**
     * The reason carries string resource ids resolved here; isInvisible hides the toolbar but
     * keeps its space. Listeners are set again on each call and replace any earlier ones.
     */
    override fun showIneligibleReason(ineligibilityEntity: IneligibilityReason) {
        // Toolbar
        binding.toolbar.isInvisible = !ineligibilityEntity.isCloseVisible

        // Content
        with(binding) {
            title.text = getString(ineligibilityEntity.title)
            description.text = getString(ineligibilityEntity.description)
            firstButton.text = getString(ineligibilityEntity.firstActionName)
            secondButton.text = getString(ineligibilityEntity.secondActionName)
        }

        // Actions
        binding.firstButton.setOnClickListener { presenter.showSettings() }
        binding.secondButton.setOnClickListener { presenter.hideSettings() }
    }

    override fun showTechnicalError() {
        SecurPassNavigator.displaySecurPassUnavailable(this) { finish() }
    }

    override fun close() {
        finish()
    }

    override fun dismissSettings() {
        // Navigation runs before finish, while this activity is still a usable context.
        Navigation.close(this)
        finish()
    }

    override fun openCardSettings() {
        // The card management page is opened before this screen finishes, so the user lands there
        // instead of returning here.
        sessionState.navigate(
            context = this,
            target = PageTarget.CARDS_MANAGE
        )
        finish()
    }

    override fun showNotAllowedAgency() {
        startActivity(Intent(this, ComingSoonActivity::class.java), null)
        finish()
    }

}
