package unnamed

import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Activating biometrics for SecurPass: once the permission is granted the user types the SecurPass
 * code; once it is checked, a biometric key is made for the keyring and confirmed with the
 * fingerprint, and its public key is registered on the SecurPass server.
 */
class ActivateBiometricPresenter(
    scheduler: SchedulerProvider,
    private val biometricManager: BiometricSecurPassManager,
    private val changePinUseCase: ChangePinUseCase,
    private val securPassRepository: SecurPassRepository
) : BasePresenter<ActivateBiometricView>(scheduler) {

    private val biometricEvents = CompositeDisposable()
    private var keyringId: String? = null

    fun onPermissionGranted() {
        subscribeObservable(changePinUseCase.observePinState(PinState.Initial), onNext = { state ->
            if (state is PinState.Verified) onPinVerified(state.keyringId)
        })
        view.openPinScreen()
    }

    private fun onPinVerified(keyringId: String) {
        this.keyringId = keyringId
        biometricEvents.clear()
        biometricEvents.add(biometricManager.observeState().subscribe(::onBiometricState))
        val prompt = biometricManager.prepareSignPrompt(keyringId)
        if (prompt != null) view.showBiometricPrompt(prompt) else view.showError()
    }

    private fun onBiometricState(state: BiometricState) {
        when (state) {
            is BiometricState.Registered -> {
                view.showLoading()
                subscribeCompletable(securPassRepository.registerBiometricKey(keyringId.orEmpty(), state.publicKey),
                    onComplete = { view.finishWithSuccess() },
                    onError = { view.showError() })
            }
            BiometricState.Cancelled -> view.cancelPrompt()
            BiometricState.Failed, BiometricState.Lockout, is BiometricState.Error -> view.showError()
            else -> Unit
        }
    }

    override fun stop() {
        biometricEvents.clear()
        super.stop()
    }
}
