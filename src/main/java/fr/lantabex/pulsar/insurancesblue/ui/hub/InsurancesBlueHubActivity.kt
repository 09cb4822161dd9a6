/*
 * Hosts the insurance hub: a pager whose pages and tab titles come from the presenter's model,
 * plus a message dialog. The presenter is injected and returned from providePresenter, and it
 * drives the screen through displayTabs and showMessage. Returns under request code 130, which the
 * simulation screens use, make the presenter reload.
 */
package fr.lantabex.pulsar.insurancesblue.ui.hub

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import org.koin.android.ext.android.inject
import unnamed.CommonStrings
import unnamed.InsurancesBlueHubActivityBinding
import unnamed.InsurancesBlueHubModel
import unnamed.InsurancesBlueHubPagerAdapter
import unnamed.InsurancesBlueHubPresenter
import unnamed.InsurancesBlueHubView
import unnamed.NavigationDestination
import unnamed.adaptTabMode
import unnamed.selectTabAt

class InsurancesBlueHubActivity : BaseActivity2<InsurancesBlueHubView, InsurancesBlueHubPresenter>(), InsurancesBlueHubView {
    override val viewModel: InsurancesBlueHubPresenter by inject()
    /**
     * Inflated lazily with no locking, so it must only be touched from the main thread; initView
     * reaches it first through setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { InsurancesBlueHubActivityBinding.inflate(layoutInflater) }

    override fun providePresenter(): InsurancesBlueHubPresenter = viewModel

    override fun initView(bundle: Bundle?) {
        setContentView(binding.root)
        setupScreen(true, false)
    }

    override fun displayTabs(model: InsurancesBlueHubModel) {
        with(binding) {
            tabs.adaptTabMode(model.tabs.size)
            // The strip only appears when there is a choice: one tab gives GONE, two or more give
            // VISIBLE.
            tabs.setVisibility(if (model.tabs.size > 1) View.VISIBLE else View.GONE)
            pager.setAdapter(InsurancesBlueHubPagerAdapter(model.tabs, this@InsurancesBlueHubActivity))
            // Titles are read by position from the same model list the adapter received, so tab i
            // always names page i.
            TabLayoutMediator(tabs, pager) { tab, position ->
                val insurancesTab = model.tabs[position]
                tab.setText(getString(insurancesTab.titleRes))
            }.attach()
            // The simulations tab is preselected only when this screen was opened for the
            // simulations destination, and its index is looked up in the model rather than
            // assumed.
            if (currentDestination() == NavigationDestination.INSURANCES_MAIN_SIMULATIONS) {
                tabs.selectTabAt(model.tabs.indexOf(InsurancesTab.SIMULATIONS))
            }
        }
    }

    override fun showMessage(message: String) {
        MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(CommonStrings.ok) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked; the result code and data are ignored, so any return
        // under 130 reloads.
        when (requestCode) {
            // Request code used when opening the simulation screens
            130 -> {
                providePresenter().reload()
            }
        }
    }
}
