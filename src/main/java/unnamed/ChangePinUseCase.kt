package unnamed

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.securpass.domain.exceptions.PinRulesException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The SecurPass code flows, as a stream of PinState: creating the code (typed twice) once the
 * device is activated, changing it (the current code, then the new one twice), and checking it
 * (before biometrics are activated). Codes are checked and set by the SecurPass server on the
 * keyring of this device; too many wrong codes block it.
 */
class ChangePinUseCase(
    private val restClient: RestClient<RestStatusHolder>,
    private val securPassRepository: SecurPassRepository
) {

    private val state = BehaviorSubject.createDefault<PinState>(PinState.Initial)
    private var currentPin: String? = null
    private var newPin: String? = null
    private var keyringId: String? = null

    /** The states to come, after the caller's current one (from). */
    fun observePinState(from: PinState): Observable<PinState> = state.skip(1)

    /** Starts the flow at the step of these arguments, unless that step already waits for its code. */
    fun begin(arguments: PinArguments) {
        val current = state.value
        if (current is PinState.Entering && current.step == arguments.step) return
        if (arguments.step == PinFlowStep.CREATION || arguments.step == PinFlowStep.MODIFICATION_VERIFY || arguments.step == PinFlowStep.ACTIVATE_BIOMETRIC) {
            currentPin = null
            newPin = null
        }
        state.onNext(PinState.Entering(arguments.step, arguments.mode))
    }

    /** Gives the code typed at the current step; the flow moves on, or stays at the step with an Error. */
    fun submit(pin: String): Completable {
        val entering = state.value as? PinState.Entering ?: return Completable.error(IllegalStateException("No SecurPass code is expected"))
        return when (entering.step) {
            PinFlowStep.CREATION, PinFlowStep.MODIFICATION_NEW -> Completable.fromAction {
                PinValidationType.check(pin)?.let { throw PinRulesException(it) }
                newPin = pin
                val next = if (entering.step == PinFlowStep.CREATION) PinFlowStep.CREATION_CONFIRMATION else PinFlowStep.MODIFICATION_CONFIRM
                state.onNext(PinState.Entering(next, entering.mode))
            }
            PinFlowStep.CREATION_CONFIRMATION, PinFlowStep.MODIFICATION_CONFIRM -> {
                if (pin != newPin) {
                    Completable.error(PinRulesException(PinValidationType.MISMATCH))
                } else {
                    keyring().flatMapCompletable { keyringId ->
                        restClient.putResource("securpass/keyrings/$keyringId/pin", pinBody(pin), null, emptyList())
                    }.doOnComplete {
                        state.onNext(if (entering.step == PinFlowStep.CREATION_CONFIRMATION) PinState.Created else PinState.Changed)
                    }
                }
            }
            PinFlowStep.MODIFICATION_VERIFY -> check(pin).doOnSuccess {
                currentPin = pin
                state.onNext(PinState.Entering(PinFlowStep.MODIFICATION_NEW, entering.mode))
            }.ignoreElement()
            else -> check(pin).doOnSuccess { state.onNext(PinState.Verified(it)) }.ignoreElement()
        }.doOnError { error ->
            if (error is BAPIException && error.code == PIN_BLOCKED) {
                state.onNext(PinState.Blocked(keyringId.orEmpty()))
            } else {
                state.onNext(PinState.Error(error, entering.step))
                state.onNext(PinState.Entering(restartStep(entering.step, error), entering.mode))
            }
        }
    }

    private fun pinBody(pin: String): Map<String, String> =
        currentPin?.let { mapOf("pin" to pin, "oldPin" to it) } ?: mapOf("pin" to pin)

    /** The keyring of this device, after checking the code on it. */
    private fun check(pin: String): Single<String> = keyring().flatMap { keyringId ->
        restClient.postResource("securpass/keyrings/$keyringId/pin-checks", mapOf("pin" to pin), null, emptyList())
            .toSingleDefault(keyringId)
    }

    private fun keyring(): Single<String> = securPassRepository.getStatus().map {
        (it.keyringId ?: throw IllegalStateException("SecurPass is not activated on this device")).also { id -> keyringId = id }
    }

    /** After a refused confirmation the new code is typed again. */
    private fun restartStep(step: PinFlowStep, error: Throwable): PinFlowStep = when {
        error is PinRulesException && step == PinFlowStep.CREATION_CONFIRMATION -> PinFlowStep.CREATION
        error is PinRulesException && step == PinFlowStep.MODIFICATION_CONFIRM -> PinFlowStep.MODIFICATION_NEW
        else -> step
    }

    companion object {
        /** The SecurPass server's error code when the code is blocked. */
        const val PIN_BLOCKED = "PIN_BLOCKED"
    }
}
