/*
 * Runs the change of the SecurPass code in one container, with one PinFragment per step. The
 * presenter reports state changes through onPinStateChanged. A new entry step swaps the fragment,
 * Changed reports success and finishes, and Blocked hands over to BlockedPinActivity with the
 * keyring id and finishes.
 */
package fr.lantabex.pulsar.securpass.ui.changepin

import android.content.Intent
import android.os.Bundle
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.replaceFragment
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.blocked.BlockedPinActivity
import fr.lantabex.pulsar.securpass.ui.pin.PinFragment
import org.koin.android.ext.android.inject
import unnamed.ChangePinContract
import unnamed.ChangePinView
import unnamed.PinArguments
import unnamed.PinFlowStep
import unnamed.PinMode
import unnamed.PinState
import unnamed.SecurPassFeature
import unnamed.notifyFlowSuccess

/** Changing the SecurPass code: the current code, then the new one twice; each step is a SecurPass code screen. */
class ChangePinActivity : BaseActivity2<ChangePinView, ChangePinContract>(), ChangePinView {

    override val presenter: ChangePinContract by inject()

    override val contentLayoutRes: Int = R.layout.securpass_container

    override fun setupView(savedInstanceState: Bundle?) {
        // The flow opens on checking the current code.
        showStep(PinFlowStep.MODIFICATION_VERIFY)
    }

    override fun onPinStateChanged(newState: PinState, previousState: PinState) {
        when (newState) {
            is PinState.Entering -> if (previousState !is PinState.Entering || previousState.step != newState.step) showStep(newState.step)
            PinState.Changed -> {
                notifyFlowSuccess(this, SecurPassFeature.CHANGE_PIN)
                finish()
            }
            is PinState.Blocked -> {
                startActivity(
                    Intent(this, BlockedPinActivity::class.java)
                        .putExtra("PROCESS_CONTEXT", ProcessContextType.UNKNOWN.ordinal)
                        .putExtra("SECURPASS_KEYRING_ID", newState.keyringId)
                )
                // Finishing keeps this flow out of the back stack behind the blocked screen.
                finish()
            }
            else -> Unit
        }
    }

    private fun showStep(step: PinFlowStep) {
        // Uses displayFragment's defaults of no animation and no back stack entry, so back does
        // not return to an earlier step's fragment.
        replaceFragment(containerId = R.id.fragmentContainer, fragment = PinFragment.newInstance(PinArguments(step, PinMode.MODIFICATION)))
    }
}
