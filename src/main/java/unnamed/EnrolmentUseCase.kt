package unnamed

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.securpass.data.CardCheckBapi
import fr.lantabex.pulsar.securpass.data.EnrolmentBapi
import fr.lantabex.pulsar.securpass.data.EnrolmentCardBapi
import fr.lantabex.pulsar.securpass.data.notification.SecurPassRegistrationPush
import fr.lantabex.pulsar.securpass.domain.exceptions.SecurPassPanLockedException
import fr.lantabex.pulsar.securpass.domain.exceptions.SecurPassWrongPanException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.time.Duration

/**
 * The enrolment of this device in SecurPass, as a stream of EnrolmentState. The SecurPass server
 * prepares it (and sends the activation code by SMS), the user proves to hold a bank card, then
 * gives the activation code (or, when the bank allows it, activates without one): SecurPass is
 * then activated here, and the registration of this device for the SecurPass notifications runs
 * in the background. The user then creates the SecurPass code; the enrolment ends once the
 * biometrics were offered.
 */
class EnrolmentUseCase(
    private val restClient: RestClient<RestStatusHolder>,
    private val deviceIdSource: DeviceIdSource,
    private val securPassRepository: SecurPassRepository,
    private val changePinUseCase: ChangePinUseCase,
    private val scheduler: SchedulerProvider,
    private val context: Context
) {

    private var states: BehaviorSubject<EnrolmentState> = BehaviorSubject.create()
    private val work = CompositeDisposable()
    private var origin: EnrolmentOriginType = EnrolmentOriginType.DEFAULT

    /** The keyring created on this device, once activated. */
    var keyringId: String? = null
        private set

    private val enrolmentPath: String get() = "securpass/devices/${deviceIdSource.terminalId}/enrolments"

    fun startEnrolment(originType: EnrolmentOriginType, autoEnrolment: Boolean, initial: EnrolmentState): Observable<EnrolmentState> {
        work.clear()
        origin = originType
        keyringId = null
        states = BehaviorSubject.createDefault(initial)
        if (autoEnrolment) {
            states.onNext(EnrolmentState.Info(AUTO_ENROLMENT_INFO))
        }
        return states
    }

    /** Prepares the enrolment on the server, which sends the activation code by SMS. */
    fun load(): Completable =
        restClient.postResource(enrolmentPath, object : TypeReference<EnrolmentBapi>() {}, mapOf("origin" to origin.name), null, emptyList())
            .ignoreElement()

    /** The card to prove: its label, its holder's company, and the pattern of the code asked of it. */
    fun getCard(): Single<EnrolmentCardBapi> =
        restClient.getResource("$enrolmentPath/current/card", object : TypeReference<EnrolmentCardBapi>() {}, null, emptyList())

    /** Checks the code of the card; once right, the activation code is awaited. */
    fun checkCard(code: String): Completable =
        restClient.postResource("$enrolmentPath/current/card-check", object : TypeReference<CardCheckBapi>() {}, mapOf("code" to code), null, emptyList())
            .flatMapCompletable {
                when (it.status) {
                    "VERIFIED" -> Completable.fromAction { states.onNext(EnrolmentState.Pending) }
                    "LOCKED" -> Completable.error(SecurPassPanLockedException(it.tries, it.unlockDelaySeconds?.let(Duration::ofSeconds)))
                    else -> Completable.error(SecurPassWrongPanException(it.remainingAttempts))
                }
            }

    /** Activates SecurPass with the code of the SMS. */
    fun submitCode(code: String) = activate(mapOf("code" to code))

    /** Activates SecurPass without a code (automatic enrolment). */
    fun submitWithoutCode() = activate(emptyMap())

    /** The user created the SecurPass code: the biometrics are offered next. */
    private fun onPinCreated() {
        states.onNext(EnrolmentState.Succeeded)
    }

    /** The biometrics were activated or put off: the enrolment is over. */
    fun finish() {
        states.onNext(EnrolmentState.Done)
    }

    private fun activate(body: Map<String, String>) {
        work.add(
            restClient.postResource("$enrolmentPath/current/activation", object : TypeReference<EnrolmentBapi>() {}, body, null, emptyList())
                .subscribeOn(scheduler.io())
                .subscribe({
                    keyringId = it.keyringId
                    securPassRepository.clearCache()
                    SecurPassRegistrationPush.enqueue(context)
                    work.add(changePinUseCase.observePinState(PinState.Initial).filter { state -> state == PinState.Created }
                        .firstElement().subscribe { onPinCreated() })
                    changePinUseCase.begin(PinArguments(PinFlowStep.CREATION, PinMode.CREATION))
                    states.onNext(EnrolmentState.Activated)
                }, { error ->
                    states.onNext(
                        when {
                            error is BAPIException && error.code == WRONG_ACTIVATION_CODE -> EnrolmentState.Warning(error.message.orEmpty())
                            error is BAPIException && error.isFunctional -> EnrolmentState.Failed
                            else -> EnrolmentState.Error
                        }
                    )
                })
        )
    }

    companion object {
        /** The SecurPass server's error code for a wrong activation code. */
        const val WRONG_ACTIVATION_CODE = "WRONG_ACTIVATION_CODE"
        private const val AUTO_ENROLMENT_INFO = "SecurPass peut être activé sans code sur cet appareil."
    }
}
