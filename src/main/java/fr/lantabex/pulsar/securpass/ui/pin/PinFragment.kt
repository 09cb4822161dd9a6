/*
 * Shows one step of a SecurPass code flow, described by the PinArguments passed through
 * newInstance, and sends each typed code to ChangePinUseCase off the main thread. onViewCreated
 * starts the flow with begin before any code can be submitted, then sets the title and the
 * forgot-code button from the step. Results come back on the main thread: success hides the error
 * and empties the field, and failure shows a message chosen by the exception type. Every
 * subscription goes into one CompositeDisposable, which is cleared in onDestroyView.
 */
package fr.lantabex.pulsar.securpass.ui.pin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.domain.exceptions.PinRulesException
import fr.lantabex.pulsar.securpass.ui.forgot.ForgotActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.ChangePinUseCase
import unnamed.PinArguments
import unnamed.PinFlowStep
import unnamed.Scheduler
import unnamed.SecurPassRepository

/**
 * A SecurPass code screen: the code asked at one step of a flow (creation, change, check before
 * biometrics). The code typed goes to the flow (ChangePinUseCase), which moves on; a refused code
 * is told here and typed again.
 */
class PinFragment : Fragment(R.layout.securpass_pin) {

    private val pinUseCase: ChangePinUseCase by inject()
    private val securPassRepository: SecurPassRepository by inject()
    private val schedulers: Scheduler by inject()
    private val disposables = CompositeDisposable()

    /**
     * Read from the arguments bundle on every access. requireArguments throws when there are no
     * arguments, and a missing ARG_PIN entry makes the non-null cast throw.
     */
    private val pinArguments: PinArguments
        get() = requireArguments().getSerializable(ARG_PIN) as PinArguments

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val step = pinArguments.step
        // Called each time the view is created, so a recreated view starts the flow again with the
        // same arguments.
        pinUseCase.begin(pinArguments)
        // A step with no title resource gets null text, so the title stays empty.
        view.requireViewById<TextView>(R.id.pinTitle).text = step.title?.let { getString(it) }
        view.requireViewById<MaterialButton>(R.id.forgotPinButton).apply {
            isVisible = step.isForgetPinVisible
            setOnClickListener { openForgotPin() }
        }
        view.requireViewById<MaterialButton>(R.id.validatePinButton).setOnClickListener {
            // The field text is sent as it is, even when empty; no check is made here.
            submit(view.requireViewById<EditText>(R.id.pinInput).text.toString())
        }
    }

    /**
     * Runs on the io scheduler. Success clears the error, and any failure goes to showError.
     */
    private fun submit(pin: String) {
        disposables.add(
            pinUseCase.submit(pin)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({ clearError() }, ::showError)
        )
    }

    private fun clearError() {
        // The safe calls do nothing when the view is already gone.
        view?.requireViewById<TextView>(R.id.pinError)?.isVisible = false
        view?.requireViewById<EditText>(R.id.pinInput)?.text = null
    }

    /**
     * The field is emptied on every failure so the code is typed again. A PinRulesException shows
     * the rule that was broken, a BAPIException shows its own message when it has one, and any
     * other error shows the generic text.
     */
    private fun showError(error: Throwable) {
        val view = view ?: return
        view.requireViewById<EditText>(R.id.pinInput).text = null
        view.requireViewById<TextView>(R.id.pinError).apply {
            isVisible = true
            text = when (error) {
                is PinRulesException -> error.pinValidationType.description
                is BAPIException -> error.message ?: getString(R.string.securpass_pin_error)
                else -> getString(R.string.securpass_pin_error)
            }
        }
    }

    /**
     * Reads the current status to get the keyring identifier; a null one becomes an empty string
     * before ForgotActivity is started with ProcessContextType.UNKNOWN. A failure to read the
     * status appears in the same error line as a refused code.
     */
    private fun openForgotPin() {
        disposables.add(
            securPassRepository.getStatus()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({ state ->
                    startActivity(ForgotActivity.intent(requireContext(), state.keyringId.orEmpty(), ProcessContextType.UNKNOWN))
                }, ::showError)
        )
    }

    override fun onDestroyView() {
        // Cleared rather than disposed, so the same container can take new subscriptions if the
        // view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PIN = "SECURPASS_PIN_ARGUMENTS"

        /**
         * Stores the arguments under ARG_PIN, the key pinArguments reads back.
         */
        fun newInstance(arguments: PinArguments): PinFragment =
            PinFragment().apply { this.arguments = bundleOf(ARG_PIN to arguments) }
    }
}
