/*
 * Debug screen for setting a mocked SecurPass state. startPresenter wires the radio group, five
 * switches and two buttons to the injected presenter, then calls onViewReady. The presenter pushes
 * state back through showSecurPassStatus and the other view methods, which set radios and
 * switches; switches are always set through setSafeChecked. Status text from the presenter appears
 * as a toast.
 */
package fr.lantabex.pulsar.securpass.ui.mocksettings

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.securpass.R
import org.koin.android.ext.android.inject
import unnamed.IneligibleCause
import unnamed.MockEnrolmentStatus
import unnamed.MockSettingsBinding
import unnamed.MockSettingsPresenter
import unnamed.MockSettingsView
import unnamed.SecurPassState
import unnamed.Toasts

class MockSettingsActivity :
    BaseActivity2<MockSettingsView, MockSettingsPresenter>(), MockSettingsView {

    override val presenter: MockSettingsPresenter by inject()

    /**
     * Main-thread only, because NONE skips locking; setupView inflates it first.
     */
    private val binding: MockSettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        MockSettingsBinding.inflate(layoutInflater)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(closeVisible = false)
    }

    override fun showStatusToast(statusToDisplay: String) {
        Toasts.show(this, statusToDisplay)
    }

    /**
     * The current enrolment status is compared with each mock value converted by
     * toEnrolmentStatus, and the first match checks its radio. A status matching none of the seven
     * leaves the radios untouched.
     */
    override fun showSecurPassStatus(securPassStatus: SecurPassState) {
        // First Switch
        securPassStatus.enrolmentStatus.run {
            when {
                this == MockEnrolmentStatus.UNKNOWN.toEnrolmentStatus() -> binding.unknownRadio.isChecked =
                    true
                this == MockEnrolmentStatus.NOT_ENROLLED.toEnrolmentStatus() -> binding.notEnrolledRadio.isChecked =
                    true
                this == MockEnrolmentStatus.ENROLLED_LOCALLY.toEnrolmentStatus() -> binding.enrolledLocallyRadio.isChecked =
                    true
                this == MockEnrolmentStatus.ENROLLED_ON_OTHER_DEVICE.toEnrolmentStatus() -> binding.enrolledOtherRadio.isChecked =
                    true
                this == MockEnrolmentStatus.ON_VALIDATION.toEnrolmentStatus() -> binding.onValidationRadio.isChecked =
                    true
                this == MockEnrolmentStatus.BLOCKED_STATUS.toEnrolmentStatus() -> binding.blockedRadio.isChecked =
                    true
                this == MockEnrolmentStatus.TEMPORARY_LOCKED_STATUS.toEnrolmentStatus() -> binding.temporaryLockedRadio.isChecked =
                    true
            }
        }

        // The first switch is on only when the eligibility cause is UNDEFINED. The fifth switch is
        // read from the presenter, not from the state object.
        binding.firstSwitch.setSafeChecked(securPassStatus.eligibilityStatus == IneligibleCause.UNDEFINED)
        binding.secondSwitch.setSafeChecked(securPassStatus.isEnrolmentAllowed)
        binding.thirdSwitch.setSafeChecked(securPassStatus.isTransferable)
        binding.fourthSwitch.setSafeChecked(securPassStatus.isReinstallable)
        binding.fifthSwitch.setSafeChecked(presenter.isFifthSwitchChecked())
    }

    override fun setSecondSwitchChecked(enrolmentStatusRequest: Boolean) {
        binding.secondSwitch.setSafeChecked(enrolmentStatusRequest)
    }

    /**
     * The defaults turn on both the transfer and reinstall switches, the third and fourth; the
     * other switches keep their current state.
     */
    override fun setDefaultsChecked() {
        binding.fourthSwitch.setSafeChecked(true)
        binding.thirdSwitch.setSafeChecked(true)
    }

    override fun startPresenter(savedInstanceState: Bundle?) {
        super.startPresenter(savedInstanceState)
        // Listeners are attached after the base startup and before onViewReady, so the controls
        // are wired by the time the presenter sends its first state.
        binding.statusGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.unknownRadio -> presenter.onStatusSelected(MockEnrolmentStatus.UNKNOWN)
                R.id.notEnrolledRadio -> presenter.onStatusSelected(MockEnrolmentStatus.NOT_ENROLLED)
                R.id.enrolledLocallyRadio -> presenter.onStatusSelected(MockEnrolmentStatus.ENROLLED_LOCALLY)
                R.id.enrolledOtherRadio -> presenter.onStatusSelected(MockEnrolmentStatus.ENROLLED_ON_OTHER_DEVICE)
                R.id.onValidationRadio -> presenter.onStatusSelected(MockEnrolmentStatus.ON_VALIDATION)
                R.id.blockedRadio -> presenter.onStatusSelected(MockEnrolmentStatus.BLOCKED_STATUS)
                R.id.temporaryLockedRadio -> presenter.onStatusSelected(MockEnrolmentStatus.TEMPORARY_LOCKED_STATUS)
            }
        }

        // Each switch forwards its new checked state to its own presenter handler, first to fifth
        // in order.
        binding.firstSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onFirstSwitchToggled(isChecked) }
        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onSecondSwitchToggled(isChecked) }
        binding.thirdSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onThirdSwitchToggled(isChecked) }
        binding.fourthSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onFourthSwitchToggled(isChecked) }
        binding.fifthSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onFifthSwitchToggled(isChecked) }

        binding.firstButton.setOnClickListener { presenter.onFirstButtonClick() }
        binding.secondButton.setOnClickListener { presenter.onSecondButtonClick() }

        presenter.onViewReady()
    }

}
