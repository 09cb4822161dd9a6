package unnamed

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.transfer.data.PaylibEnrollmentBapi
import fr.lantabex.pulsar.transfer.data.TransferRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** Identifier of a Paylib adhesion at the Paylib service, and its provider. */
data class PaylibAdhesionId(val id: String?, val provider: String?) {
    /** Default-argument form for Java callers: mask bits 1 and 2 leave the id and the provider out. */
    constructor(id: String?, provider: String?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Nothing?) :
        this(if (mask and 1 != 0) null else id, if (mask and 2 != 0) null else provider)
}

/** Statuses of a Paylib enrolment: B enrolled, NA not enrolled. */
enum class EnrollmentStatus(val code: String) {
    B("B"),
    NA("NA");

    companion object {
        /** The status of the code; not enrolled for an unknown one. */
        @JvmStatic
        fun fromCode(code: String?): EnrollmentStatus = values().firstOrNull { it.code == code } ?: NA

        /** The label the page tag gives a status: whether the service is open, and enrolled. */
        @JvmStatic
        fun toLabel(isEnabled: Boolean, status: EnrollmentStatus): String = when {
            !isEnabled -> "indisponible"
            status == B -> "active"
            else -> "inactive"
        }
    }
}

/** The Paylib enrolment of the customer as the bank gives it. */
data class EnrollmentResult(
    val statusInfo: CodeLabel,
    val isEnabled: Boolean,
    val phoneNumber: String,
    val enrollment: PaylibEnrollment
) {
    /** Whether the customer is enrolled to Paylib. */
    val isEnrolled: Boolean get() = statusInfo.code == EnrollmentStatus.B.code

    /** Whether Paylib transfers may start: the customer is enrolled. */
    val isSuccess: Boolean get() = isEnrolled
}

/** The customer as Paylib knows them: their mobile phone. */
data class PaylibUser(val phone: String)

/**
 * The customer's Paylib enrolment (transfers to a phone number): read from the bank, kept until
 * reset, enrolment and deletion of the Paylib data; the accounts Paylib transfers may debit.
 */
class PaylibEnrollmentUseCase(private val repository: TransferRepository) {

    private var result: EnrollmentResult? = null

    /** The enrolment as last read (an empty one before the first read). */
    fun getState(): PaylibEnrollment = result?.enrollment ?: PaylibEnrollment()

    fun getUser(): PaylibUser = PaylibUser(result?.phoneNumber.orEmpty())

    fun isEnrolled(): Boolean = result?.isEnrolled ?: false

    /** Reads the enrolment from the bank and keeps it. */
    fun load(): Single<EnrollmentResult> = repository.getPaylibEnrollment().map(::toResult).doOnSuccess(::save)

    fun save(result: EnrollmentResult) {
        this.result = result
    }

    /** Enrols the customer. */
    fun enroll(): Completable = repository.enrollPaylib().map(::toResult).doOnSuccess(::save).ignoreElement()

    /** Deletes the customer's Paylib data: they are no longer enrolled. */
    fun deleteUserData(): Completable = repository.deletePaylibEnrollment().doOnComplete { result = null }

    /** Forgets the enrolment read. */
    fun reset() {
        result = null
    }

    /** The customer's accounts Paylib transfers may be debited from. */
    fun observeAccounts(): Observable<List<AccountModel>> = repository.getDebtors().toObservable()

    private fun toResult(bapi: PaylibEnrollmentBapi): EnrollmentResult {
        val account = bapi.account?.let(TransferRepository::toAccount) ?: AccountModel()
        return EnrollmentResult(
            CodeLabel(bapi.status?.code.orEmpty(), bapi.status?.label.orEmpty()),
            bapi.enabled,
            bapi.phoneNumber.orEmpty(),
            PaylibEnrollment(
                bapi.phoneNumber.orEmpty(),
                PaylibAdhesionId(bapi.adhesionId, "PAYLIB"),
                account,
                bapi.amountLimit?.let(Amount::fromDto) ?: Amount(0.0)
            )
        )
    }
}

/** Reads the Paylib enrolment for the Paylib settings and keeps what they show. */
class PaylibEnrollmentInitManager(private val useCase: PaylibEnrollmentUseCase) {

    fun initEnrollment(): Single<EnrollmentResult> = useCase.load()

    fun saveResult(result: EnrollmentResult) = useCase.save(result)
}

/** Starts the Paylib transfers: reads whether the customer is enrolled. */
class PaylibInitManager(private val useCase: PaylibEnrollmentUseCase) {

    /** The enrolment of the customer, before a Paylib transfer. */
    fun enroll(): Single<EnrollmentResult> = useCase.load()

    fun fetchEnrollment(): Single<EnrollmentResult> = useCase.load()

    /** Whether the bank's answer can be acted on: a known status, the service open to the customer. */
    fun isValid(result: EnrollmentResult): Boolean =
        result.isEnabled && EnrollmentStatus.values().any { it.code == result.statusInfo.code }

    fun handleResult(result: EnrollmentResult): Boolean = isValid(result)
}
