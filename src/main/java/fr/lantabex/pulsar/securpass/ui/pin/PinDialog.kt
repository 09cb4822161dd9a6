package fr.lantabex.pulsar.securpass.ui.pin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager
import fr.lantabex.pulsar.securpass.ui.blocked.BlockedPinActivity
import fr.lantabex.pulsar.securpass.ui.forgot.ForgotActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.ChangePinUseCase
import unnamed.PinFlowConfig
import unnamed.Scheduler
import unnamed.SecurPassRepository
import unnamed.ValidationMethod
import unnamed.ValidationUseCase

/**
 * The SecurPass code dialog of a validation: the operation is approved with the SecurPass code, or
 * with a fingerprint when biometrics are allowed and activated for the keyring. A blocked code
 * leads to the blocked code screen; a forgotten one to its reset.
 */
class PinDialog : Fragment(R.layout.securpass_pin) {

    private val validationUseCase: ValidationUseCase by inject()
    private val securPassRepository: SecurPassRepository by inject()
    private val biometricManager: BiometricSecurPassManager by inject()
    private val schedulers: Scheduler by inject()
    private val disposables = CompositeDisposable()

    private val config: PinFlowConfig get() = requireArguments().getSerializable(ARG_CONFIG) as PinFlowConfig
    private val transactionId: String get() = requireArguments().getString(ARG_TRANSACTION_ID).orEmpty()

    @Suppress("UNCHECKED_CAST")
    private val allowedMethods: List<ValidationMethod>
        get() = (requireArguments().getSerializable(ARG_METHODS) as? ArrayList<ValidationMethod>).orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val step = config.step
        view.requireViewById<TextView>(R.id.pinTitle).text = step.title?.let { getString(it) }
        view.requireViewById<MaterialButton>(R.id.validatePinButton).setOnClickListener {
            validate(view.requireViewById<EditText>(R.id.pinInput).text.toString())
        }
        disposables.add(
            securPassRepository.getStatus()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({ state ->
                    val keyringId = state.keyringId.orEmpty()
                    view.requireViewById<MaterialButton>(R.id.forgotPinButton).apply {
                        isVisible = step.isForgetPinVisible
                        setOnClickListener { startActivity(ForgotActivity.intent(requireContext(), keyringId, config.context)) }
                    }
                    view.requireViewById<MaterialButton>(R.id.biometricButton).apply {
                        isVisible = step.isBiometricVisible && ValidationMethod.BIOMETRIC in allowedMethods && biometricManager.hasKey(keyringId)
                        setOnClickListener { showBiometricPrompt(keyringId) }
                    }
                }, { })
        )
    }

    private fun validate(pin: String) {
        disposables.add(
            validationUseCase.validateWithPin(transactionId, pin)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({ }, ::onError)
        )
    }

    private fun onError(error: Throwable) {
        val view = view ?: return
        if (error is BAPIException && error.code == ChangePinUseCase.PIN_BLOCKED) {
            disposables.add(securPassRepository.getStatus().observeOn(schedulers.mainThread()).subscribe({ state ->
                startActivity(
                    Intent(requireContext(), BlockedPinActivity::class.java)
                        .putExtra("PROCESS_CONTEXT", config.context.ordinal)
                        .putExtra("SECURPASS_KEYRING_ID", state.keyringId.orEmpty())
                        .putExtra("LOCKED_FROM_SECURPASS_ONLY", true)
                )
                activity?.finish()
            }, {
                view.requireViewById<EditText>(R.id.pinInput).text = null
                view.requireViewById<TextView>(R.id.pinError).apply {
                    isVisible = true
                    text = error.message ?: getString(R.string.securpass_pin_error)
                }
            }))
            return
        }
        view.requireViewById<EditText>(R.id.pinInput).text = null
        view.requireViewById<TextView>(R.id.pinError).apply {
            isVisible = true
            text = (error as? BAPIException)?.message ?: getString(R.string.securpass_pin_error)
        }
    }

    private fun showBiometricPrompt(keyringId: String) {
        val prompt = biometricManager.createSignPrompt(keyringId) ?: return
        BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), prompt.callback)
            .authenticate(prompt.promptInfo, prompt.cryptoObject)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CONFIG = "SECURPASS_PIN_FLOW_CONFIG"
        private const val ARG_METHODS = "SECURPASS_ALLOWED_METHODS"
        private const val ARG_TRANSACTION_ID = "SECURPASS_TRANSACTION_ID"

        fun newInstance(config: PinFlowConfig, allowedMethods: List<ValidationMethod>, transactionId: String): PinDialog =
            PinDialog().apply {
                arguments = bundleOf(
                    ARG_CONFIG to config,
                    ARG_METHODS to ArrayList(allowedMethods),
                    ARG_TRANSACTION_ID to transactionId
                )
            }
    }
}
