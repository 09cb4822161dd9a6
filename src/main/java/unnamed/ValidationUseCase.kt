package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The validation of one operation with SecurPass, as a stream of states: the operation as the
 * server has it, the user agreeing to it (the SecurPass code is then asked for), the user giving it
 * up, and its end (approved with the SecurPass code or biometrics). Refusing an operation is
 * confirming the user's refusal to the server.
 */
class ValidationUseCase(
    private val validationRepository: ValidationRepository,
    private val restClient: RestClient<RestStatusHolder>,
    private val config: AppConfig
) {

    private val confirmed = PublishSubject.create<ValidationTransaction>()

    /** Each operation approved. */
    val confirmations: Observable<ValidationTransaction> get() = confirmed

    @Volatile
    private var states: BehaviorSubject<PinVerificationState> = BehaviorSubject.create()

    /** The operation being validated, once observed or agreed to. */
    val current: ValidationTransaction? get() = states.value?.transaction

    /** The operation as the server now has it, then what happens to it. */
    fun observe(transaction: ValidationTransaction): Observable<PinVerificationState> =
        validationRepository.getTransaction(transaction.id)
            .doOnSuccess { states.onNext(PinVerificationState.PinTransactionState(it)) }
            .flatMapObservable { states }

    /** The user agrees to the operation: the SecurPass code is due unless it no longer waits. */
    fun validate(transaction: ValidationTransaction): Observable<PinVerificationState> {
        states.onNext(PinVerificationState.PinVerifiedState(transaction, transaction.status == TransactionStatus.PENDING))
        return states
    }

    /** Confirms the user's refusal of the operation to the server. */
    fun confirm(id: String): Completable =
        restClient.postResource("securpass/operations/$id/refusal", emptyMap<String, Any>(), null, emptyList())

    /** Approves the operation with the SecurPass code; the validation then ends CONFIRMED. */
    fun validateWithPin(transactionId: String, pin: String): Completable =
        restClient.postResource("securpass/operations/$transactionId/validation", mapOf("pin" to pin), null, emptyList())
            .doOnComplete { confirmed() }

    /** Approves the operation with the signature made after a biometric check. */
    fun validateWithSignature(transactionId: String, signature: String): Completable =
        restClient.postResource("securpass/operations/$transactionId/validation", mapOf("signature" to signature), null, emptyList())
            .doOnComplete { confirmed() }

    /** The user gave up the validation. */
    fun cancel() {
        states.onNext(PinVerificationState.PinCancelledState(current))
    }

    /** Forgets the validation under way. */
    fun reset() {
        states = BehaviorSubject.create()
    }

    /** Whether the user is logged in (else the SecurPass code also identifies the user). */
    fun isUserIdentified(): Boolean = config.session.authenticated

    private fun confirmed() {
        current?.let { confirmed.onNext(it) }
        states.onNext(PinVerificationState.PinConfirmationState(current, ConfirmationState.CONFIRMED))
    }
}
