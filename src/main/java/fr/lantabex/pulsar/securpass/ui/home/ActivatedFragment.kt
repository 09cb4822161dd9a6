package fr.lantabex.pulsar.securpass.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.R
import fr.lantabex.pulsar.securpass.ui.biometric.activatebiometric.ActivateBiometricActivity
import fr.lantabex.pulsar.securpass.ui.changepin.ChangePinActivity
import fr.lantabex.pulsar.securpass.ui.forgot.ForgotActivity
import fr.lantabex.pulsar.securpass.ui.showPage
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.Scheduler
import unnamed.SecurPassRepository

/** SecurPass is activated on this device: change its code, activate biometrics, or reset a forgotten code. */
class ActivatedFragment : Fragment(R.layout.securpass_message) {

    private val securPassRepository: SecurPassRepository by inject()
    private val schedulers: Scheduler by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.toolbar).visibility = View.GONE
        view.showPage(
            title = R.string.securpass_activated_title,
            text = R.string.securpass_activated_text,
            first = R.string.securpass_activated_change_pin to { startActivity(Intent(requireContext(), ChangePinActivity::class.java)) },
            second = R.string.securpass_activated_biometric to { startActivity(Intent(requireContext(), ActivateBiometricActivity::class.java)) },
            third = R.string.securpass_activated_forgot to ::openForgotPin
        )
    }

    private fun openForgotPin() {
        disposables.add(
            securPassRepository.getStatus()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                    { startActivity(ForgotActivity.intent(requireContext(), it.keyringId.orEmpty(), ProcessContextType.UNKNOWN)) },
                    { requireView().requireViewById<ToasterLoadingProgressBar>(R.id.toaster).showError(R.string.securpass_unavailable_text) }
                )
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
