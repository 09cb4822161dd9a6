package fr.lantabex.pulsar.securpass.ui.validation.biometric

import android.util.Base64
import fr.lantabex.pulsar.securpass.domain.biometric.BiometricSecurPassManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.BasePresenter
import unnamed.BiometricState
import unnamed.PinValidationView
import unnamed.SchedulerProvider
import unnamed.TagManager
import unnamed.ValidationUseCase

/**
 * Base of the presenters that have an operation approved with SecurPass. While a validation is
 * open, a fingerprint confirmed on the SecurPass dialog signs the operation, and each approval is
 * tracked (logConfirmed) and told to the screen. verifyPin opens the SecurPass code dialog.
 */
abstract class ValidationPresenterBase<V : PinValidationView>(
    scheduler: SchedulerProvider,
    protected val tagManager: TagManager,
    private val biometricManager: BiometricSecurPassManager,
    val validationUseCase: ValidationUseCase
) : BasePresenter<V>(scheduler) {

    private val biometricEvents = CompositeDisposable()

    /** Opens a validation: listens to the fingerprint and to the approvals. */
    fun openValidation() {
        subscribeObservable(validationUseCase.confirmations, onNext = {
            logConfirmed()
            view.onValidationConfirmed()
        })
        biometricEvents.clear()
        biometricEvents.add(biometricManager.observeState().subscribe { state ->
            if (state is BiometricState.Authenticated) signCurrent(state)
        })
    }

    /** Ends what the presenter listened to, and forgets the validation under way. */
    fun resetState() {
        clearDisposables()
        biometricEvents.clear()
        validationUseCase.reset()
    }

    /** Asks for the SecurPass code of the operation. */
    fun verifyPin(transactionId: String?) {
        view.startPinValidation(validationUseCase.isUserIdentified())
    }

    /** Tracks an approved operation (the in-app screen tracks its own page). */
    protected open fun logConfirmed() {}

    private fun signCurrent(state: BiometricState.Authenticated) {
        val transaction = validationUseCase.current ?: return
        val signature = state.cryptoObject.signature ?: return
        signature.update(transaction.id.toByteArray())
        subscribeCompletable(
            validationUseCase.validateWithSignature(transaction.id, Base64.encodeToString(signature.sign(), Base64.NO_WRAP)),
            onError = { view.showError(it) }
        )
    }

    override fun stop() {
        biometricEvents.clear()
        super.stop()
    }
}
