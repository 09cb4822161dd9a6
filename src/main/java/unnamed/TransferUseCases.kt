package unnamed

import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.transfer.data.TransferRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDate
import java.time.LocalDateTime

/** A refused request of the bank: its code and message (a field error of a transfer form). */
data class BapiErrorModel(val code: String? = null, val message: String? = null)

/** The error recorded on a transfer being changed: the bank's code and message. */
data class EditionError(val errorCode: String? = null, val message: String? = null) {
    companion object {
        @JvmStatic
        fun fromException(error: BAPIException): EditionError = EditionError(error.code, error.message)
    }
}

/** Where the change of a transfer stands: what changed and whether it may be validated. */
data class EditionState(val isModified: Boolean, val hasError: Boolean) {
    val canValidate: Boolean get() = isModified && !hasError
}

/** The customer's payees: list, detail, addition and deletion. */
class PayeeUseCase(private val repository: TransferRepository) {

    fun loadPayeeList(): Single<List<Payee>> = repository.getPayees()

    fun getPayee(reference: String): Single<Payee> = repository.getPayee(reference)

    fun deletePayee(payee: Payee): Completable = repository.deletePayee(payee.id)

    fun addPayee(name: String, iban: String, nickname: String?): Single<Payee> = repository.addPayee(name, iban, nickname)
}

/** The IBAN read for a new payee (camera or file) and the state of its reading. */
class PayeeCreationUseCase {

    var ibanDetectionState: IbanDetectionState = IbanDetectionState.Idle
        private set

    /** The IBAN read, to pre-fill the new payee; null when none was. */
    val detectedIban: Iban? get() = (ibanDetectionState as? IbanDetectionState.Detected)?.iban

    fun setIbanDetectionState(state: IbanDetectionState) {
        ibanDetectionState = state
    }

    /** Forgets what an earlier addition read. */
    fun reset() {
        ibanDetectionState = IbanDetectionState.Idle
    }
}

/**
 * The transfer looked at in the history (its detail), and its change: amount, execution date and
 * end date, validated at the bank. The detail and edition screens share it.
 */
class TransferEditionUseCase(private val repository: TransferRepository) {

    /** The transfer shown; set by the detail screen once loaded. */
    lateinit var transfer: TransferModel

    private var edited: TransferModel? = null
    private var error: EditionError = EditionError()

    /** The transfer being changed (the one shown, with the changes made). */
    fun getTransferModel(): TransferModel = edited ?: transfer

    /** Keeps the transfer loaded for the change, dropping earlier changes and errors. */
    fun cacheTransfer(transfer: TransferModel) {
        this.transfer = transfer
        edited = null
        error = EditionError()
    }

    /** Only a planned transfer can be deleted (or changed). */
    fun canBeDeleted(): Boolean = transfer.status.code == TransferStatus.PLANNED.code

    fun loadTransfer(transferUnitId: String): Single<TransferModel> = repository.getTransfer(transferUnitId)

    fun deleteTransfer(): Completable = repository.deleteTransfer(transfer.transferUnit.id)

    fun updateExecutionDate(date: LocalDateTime?) {
        edited = getTransferModel().copy(executionDate = date?.toLocalDate())
    }

    fun updateDueDate(date: LocalDateTime?) {
        edited = getTransferModel().copy(dueDate = date?.toLocalDate())
    }

    fun updateAmount(amount: Amount) {
        edited = getTransferModel().copy(amount = amount)
    }

    /** Sends the changes to the bank; once accepted they are the transfer's. */
    fun validate(): Completable {
        val changed = getTransferModel()
        return repository.updateTransfer(changed.transferUnit.id, changed.amount, changed.executionDate, changed.dueDate)
            .doOnComplete { cacheTransfer(changed) }
    }

    fun getEditionState(): EditionState = EditionState(edited != null && edited != transfer, error.errorCode != null)

    fun updateError(error: EditionError) {
        this.error = error
    }

    fun getErrorInfo(): EditionError = error

    fun clearErrors() {
        error = EditionError()
    }
}

/** The debit account of the customer's instant payments, among their accounts. */
class InstantPaymentUseCase(private val repository: TransferRepository) {

    fun getDebtors(): Single<List<Debtor>> =
        Single.zip(repository.getDebtors(), repository.getDebtorSettings()) { accounts, settings ->
            accounts.map { Debtor(it.accountId, it.label, it.iban, it.accountId == settings.debtorId) }
        }

    fun updateDebtor(debtor: Debtor): Completable = repository.updateDebtorSettings(debtor.id)
}
