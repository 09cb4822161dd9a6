/*
 * Shows the advanced banking state as a text and a switch, and passes switch changes to the
 * presenter. The switch starts disabled and is enabled once a status other than IN_PROGRESS
 * arrives. showEnrollmentProgress reuses the IN_PROGRESS display.
 */
package fr.lantabex.pulsar.settings.ui.accounts

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.ui.widget.state.SnackbarView
import org.koin.android.ext.android.inject
import unnamed.AdvancedBankingView
import unnamed.R
import unnamed.TextResource

/** The advanced banking (accounts synchronization for the budget features) on and off. */
class AdvancedBankingActivity : BaseActivity2<AdvancedBankingView, AdvancedBankingPresenter>(), AdvancedBankingView {

    override val presenter: AdvancedBankingPresenter by inject()

    override val contentLayoutRes: Int = R.layout.advanced_banking

    override val titleRes: Int = R.string.settings_advanced_banking

    /**
     * Looked up on each access, so it can be used only once the content view is set.
     */
    private val switch: SwitchCompat get() = requireViewById(R.id.advanced_banking_switch)

    override fun onCreateContent(savedInstanceState: Bundle?) {
        initNavigationBar()
        switch.isEnabled = false
    }

    override fun showActivationStatus(status: ActivationStatus) {
        requireViewById<TextView>(R.id.advanced_banking_status).setText(
            when (status) {
                ActivationStatus.ACTIVATED -> R.string.advanced_banking_activated
                ActivationStatus.DEACTIVATED -> R.string.advanced_banking_deactivated
                ActivationStatus.IN_PROGRESS -> R.string.advanced_banking_in_progress
            }
        )
        setActivationSwitch(status == ActivationStatus.ACTIVATED)
        // While the status is IN_PROGRESS the user cannot flip the switch again.
        switch.isEnabled = status != ActivationStatus.IN_PROGRESS
    }

    override fun setActivationSwitch(activated: Boolean) {
        // The listener is removed while isChecked is set, so a state pushed by the presenter is
        // not sent back to it as a user change.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = activated
        switch.setOnCheckedChangeListener { _, checked -> presenter.setAdvancedBankingActivated(checked) }
    }

    override fun showSnackBar(message: TextResource) {
        requireViewById<SnackbarView>(R.id.advanced_banking_snackbar).show(message.resolve(this))
    }

    override fun showEnrollmentProgress() {
        showActivationStatus(ActivationStatus.IN_PROGRESS)
    }
}
