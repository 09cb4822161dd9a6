package unnamed

import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The offer to activate biometrics at the end of the SecurPass enrolment: the biometric key of the
 * new keyring is made and confirmed with the fingerprint, and its public key registered; either
 * way (or later) the enrolment then ends.
 */
class BiometricEnrolmentPresenter(
    scheduler: SchedulerProvider,
    private val biometricManager: BiometricSecurPassManager,
    private val securPassRepository: SecurPassRepository,
    private val enrolmentUseCase: EnrolmentUseCase
) : BasePresenter<BiometricEnrolmentView>(scheduler) {

    private val biometricEvents = CompositeDisposable()
    private var permissionGranted = false
    private var keyringId: String? = null

    fun onPermissionGranted() {
        permissionGranted = true
    }

    fun onLaterClicked() {
        enrolmentUseCase.finish()
    }

    fun onActivateBiometricClicked(keyringId: String) {
        if (!permissionGranted || !biometricManager.isBiometricAvailable()) {
            view.showError()
            return
        }
        this.keyringId = keyringId
        biometricEvents.clear()
        biometricEvents.add(biometricManager.observeState().subscribe(::onBiometricState))
        biometricManager.prepareSignPrompt(keyringId)?.let { view.showBiometricPrompt(it) } ?: view.closeOnError()
    }

    private fun onBiometricState(state: BiometricState) {
        when (state) {
            is BiometricState.Registered -> {
                view.showLoading()
                subscribeCompletable(securPassRepository.registerBiometricKey(keyringId.orEmpty(), state.publicKey),
                    onComplete = { enrolmentUseCase.finish() },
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
