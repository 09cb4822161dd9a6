/*
 * Screen asking the user to update the app: it works without a signed-in session, its single
 * button forwards taps to the injected presenter, and the presenter answers through the view
 * interface, where messages go to the injected notifier as resolved strings.
 */
package fr.lantabex.pulsar.contact.ui.reportbug.update

import android.os.Bundle
import androidx.annotation.StringRes
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.ActivityUpdateAppBinding
import unnamed.AppUpdateNotifier
import unnamed.UpdateAppPresenter
import unnamed.UpdateAppResources
import unnamed.UpdateAppView

internal class UpdateAppActivity : BaseActivity2<UpdateAppView, UpdateAppPresenter>(), UpdateAppView {

    override val requiresAuthentication: Boolean = false

    override val titleResId: Int = UpdateAppResources.TITLE

    override val presenter: UpdateAppPresenter by inject()

    private val notifier: AppUpdateNotifier by inject()

    /**
     * Built on first read in setupView; the lazy is unsynchronized, so it should only be touched
     * from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityUpdateAppBinding.inflate(layoutInflater) }

    override fun showToast(@StringRes bundleId: Int) {
        notifier.notify(this, getString(bundleId))
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar()

        binding.button.setOnClickListener { presenter.onUpdateClicked() }
    }
}
