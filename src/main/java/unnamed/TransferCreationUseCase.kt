package unnamed

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.transfer.data.TransferRepository
import io.reactivex.Single
import java.time.LocalDate
import java.time.LocalDateTime

/** The debit account chosen for a transfer, as the summary asks it. */
class SelectedAccount(private val account: AccountModel) {
    fun isEligible(): Boolean = account.isEligible
}

/** What is chosen for the transfer being created: its debit account and kind (SEPA or instant). */
class TransferSelection(private val account: SelectedAccount?, private val kind: TransferKind?) {
    fun account(): SelectedAccount? = account
    fun kind(): TransferKind? = kind
}

/**
 * The transfer being created, from its form to its execution: its accounts (the debit one and the
 * recipient: an account, a payee, or a phone contact for Paylib), amount, label, dates and
 * frequency; the account choice in progress; its eligibility; the strong authentication code; its
 * creation at the bank. The creation screens, the summary and the contact choice share it.
 */
class TransferCreationUseCase(private val repository: TransferRepository) {

    /** The transfer being created. */
    var transfer: TransferModel = TransferModel()
        private set

    /** The field error the bank gave last (code and message). */
    var error: BapiErrorModel = BapiErrorModel()

    /** The error that stopped the last creation, if any. */
    var creationError: BapiErrorModel? = null
        private set

    /** The code the customer received to validate the transfer (strong authentication), sent with the next creation. */
    var validationCode: String? = null

    private var pendingDebit = false
    private var pendingCredit = false
    private var eligibility: EligibilityResult? = null

    fun currentTransfer(): TransferModel = transfer

    /** Starts a new transfer (the frequency and dates of a new one: immediate, today). */
    fun newTransfer() {
        transfer = TransferModel()
        error = BapiErrorModel()
        creationError = null
        validationCode = null
        eligibility = null
        clearSelection()
    }

    fun selection(): TransferSelection = TransferSelection(
        transfer.debitAccount.takeIf { it.accountId.isNotEmpty() }?.let(::SelectedAccount),
        if (transfer.instant) TransferKind.IP else TransferKind.SCT
    )

    /** The customer's accounts that may be debited. */
    fun loadDebtors(): Single<List<AccountModel>> = repository.getDebtors()

    /** The accounts that may be credited: the customer's other accounts and their payees. */
    fun loadCreditors(): Single<List<AccountModel>> =
        repository.getCreditors().map { accounts -> accounts.filter { it.accountId != transfer.debitAccount.accountId } }

    /** A choice of the debit (or credit) account starts: the account list screen is open. */
    fun startDebitSelection() {
        pendingDebit = true
    }

    fun startCreditSelection() {
        pendingCredit = true
    }

    fun isDebitPending(): Boolean = pendingDebit
    fun isCreditPending(): Boolean = pendingCredit
    fun hasPendingSelection(): Boolean = pendingDebit || pendingCredit

    fun clearSelection() {
        pendingDebit = false
        pendingCredit = false
    }

    fun selectDebitAccount(account: AccountModel?) {
        if (account != null) {
            transfer = transfer.copy(
                debitAccount = account,
                creditAccount = if (transfer.creditAccount.accountId == account.accountId) AccountModel() else transfer.creditAccount
            )
        }
    }

    /** The account that sends the Paylib transfer (the enrolled one). */
    fun selectAccount(account: AccountModel) = selectDebitAccount(account)

    fun selectCreditAccount(account: AccountModel) {
        transfer = transfer.copy(creditAccount = account)
    }

    /** The recipient chosen among the phone contacts (Paylib). */
    fun submitTransfer(account: AccountModel) {
        transfer = transfer.copy(creditAccount = account, channel = PaymentChannel.PAYLIB)
    }

    fun setAmount(amount: Amount) {
        transfer = transfer.copy(amount = amount)
    }

    fun setLabel(label: String?) {
        transfer = transfer.copy(label = label)
    }

    /** The label shown on the debit (or credit) account's statement. */
    fun setDebitLabel(label: String) {
        transfer = transfer.copy(debitLabel = label, label = label)
    }

    fun setCreditLabel(label: String) {
        transfer = transfer.copy(creditLabel = label)
    }

    fun setFrequency(frequency: TransferFrequency) {
        transfer = transfer.copy(
            frequency = frequency,
            executionDate = if (frequency == TransferFrequency.IMMEDIATE) null else transfer.executionDate ?: LocalDate.now().plusDays(1),
            dueDate = if (frequency == TransferFrequency.STANDING) transfer.dueDate ?: LocalDate.now().plusYears(1) else null
        )
    }

    fun setPeriodicity(periodicity: TransferPeriodicity) {
        transfer = transfer.copy(periodicity = periodicity)
    }

    fun setExecutionDate(date: LocalDate?) {
        transfer = transfer.copy(executionDate = date)
    }

    fun setDueDate(date: LocalDate?) {
        transfer = transfer.copy(dueDate = date)
    }

    /** Whether the transfer goes as an instant payment. */
    fun setInstant(instant: Boolean) {
        transfer = transfer.copy(instant = instant)
    }

    fun setPaymentChannel(channel: PaymentChannel) {
        transfer = transfer.copy(channel = channel)
    }

    fun setStartTime(time: LocalDateTime) {
        transfer = transfer.copy(startTime = time)
    }

    fun setExecutionTime(time: LocalDateTime) {
        transfer = transfer.copy(executionTime = time)
    }

    /** After a Paylib enrolment the recipient is chosen again. */
    fun resetEnrollment() {
        transfer = transfer.copy(creditAccount = AccountModel())
    }

    /** Both accounts are chosen, the amount is above 0, and a planned transfer has its dates. */
    fun isFormValid(): Boolean {
        val t = transfer
        val hasCredit = t.creditAccount.accountId.isNotEmpty() || t.creditAccount.phoneNumber.isNotEmpty()
        val datesSet = when (t.frequency) {
            TransferFrequency.IMMEDIATE -> true
            TransferFrequency.DELAYED -> t.executionDate != null
            TransferFrequency.STANDING -> t.executionDate != null && t.dueDate != null
        }
        return t.debitAccount.accountId.isNotEmpty() && hasCredit && t.amount.amount > 0 && datesSet
    }

    /** Eligibility to SEPA and instant payment at once (v3 service). */
    fun checkEligibility(type: EligibilityType): Single<EligibilityResult> =
        repository.checkEligibility(transfer.debitAccount.accountId, type)

    /** The default eligibility check. */
    fun checkDefaultEligibility(): Single<EligibilityResult> =
        repository.checkEligibility(transfer.debitAccount.accountId, null)

    fun setEligibilityResult(result: EligibilityResult) {
        eligibility = result
        transfer = transfer.copy(
            debitAccount = transfer.debitAccount.copy(isEligible = result.isInstantPaymentEligible),
            instant = transfer.instant || (transfer.channel == PaymentChannel.PAYLIB && result.isInstantPaymentEligible)
        )
    }

    fun isEligible(): Boolean = eligibility?.isEligible ?: true

    /** Creates the transfer at the bank (with the validation code when one was asked). */
    fun createTransfer(): Single<TransferModel> =
        repository.createTransfer(transfer, validationCode).doOnSuccess {
            validationCode = null
            creationError = null
        }

    fun updateReference(reference: String) {
        transfer = transfer.copy(transferUnit = TransferUnit(reference))
    }

    fun updateStatus(status: CodeLabel) {
        transfer = transfer.copy(status = status)
    }

    fun updateDetails(details: TransferDetails?) {
        transfer = transfer.copy(details = details)
    }

    fun setCreationError(error: BapiErrorModel) {
        creationError = error
    }
}
