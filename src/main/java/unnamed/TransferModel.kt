package unnamed

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import java.time.LocalDate
import fr.lantabex.pulsar.sdk.ui.CurrencyDisplay
import java.time.LocalDateTime

/** The transfer unit a transfer is known by at the bank (its reference). */
data class TransferUnit(val id: String = "")

/** A coded value and its label, as the bank gives them (a transfer's status). */
data class CodeLabel(val code: String = "", val label: String = "")

/** What the bank adds to a transfer once created: its fees and, for a refused one, the reason. */
data class TransferDetails(private val fees: Amount? = null, private val reason: String? = null) {
    fun fees(): TransferFees? = fees?.let { TransferFees(it) }
    fun reason(): TransferReason? = reason?.let { TransferReason(it) }
}

data class TransferFees(private val amount: Amount) {
    fun amount(): Amount = amount
}

data class TransferReason(private val label: String) {
    fun label(): String = label
}

/** When the bank executes a transfer: its type is an ExecutionType code. */
data class Schedule(val type: String = ExecutionType.IMMEDIATE.code)

/** The customer a transfer belongs to. */
data class Owner(val id: String = "")

/** One side of a transfer as its summary shows it. */
class SummaryAccount(private val account: AccountModel) {
    fun name(): String = account.label.ifEmpty { account.name }
    fun number(): String = account.accountNumber.ifEmpty { account.iban }
    fun holderName(): String = account.holderName
    fun bankName(): String = account.bankName
    fun bic(): String = account.bic
    fun balance(): Amount? = account.balance
    fun balanceDate(): String? = account.balanceDate
    fun currencyCode(): String = account.balance?.currency ?: CurrencyDisplay.EUROS.currencyCode
}

/**
 * A transfer: the one being created, or one of the bank's (done or planned). Its frequency tells
 * whether it is immediate, delayed (one execution at a later date) or standing (executed at each
 * period from executionDate to dueDate).
 */
data class TransferModel(
    val transferUnit: TransferUnit = TransferUnit(),
    val owner: Owner = Owner(),
    val debitAccount: AccountModel = AccountModel(),
    val creditAccount: AccountModel = AccountModel(),
    val amount: Amount = Amount(0.0),
    val label: String? = null,
    val isLabelHidden: Boolean = false,
    val description: String? = null,
    val frequency: TransferFrequency = TransferFrequency.IMMEDIATE,
    val periodicity: TransferPeriodicity = TransferPeriodicity.MONTHLY,
    val executionDate: LocalDate? = null,
    val dueDate: LocalDate? = null,
    val executionTime: LocalDateTime? = null,
    val startTime: LocalDateTime? = null,
    val status: CodeLabel = CodeLabel(),
    val instant: Boolean = false,
    val channel: PaymentChannel = PaymentChannel.SEPA,
    val details: TransferDetails? = null,
    val debitLabel: String = "",
    val creditLabel: String = ""
) {
    // The names the screens read the same values under.
    val transferAmount: Amount get() = amount
    val amountDetails: Amount get() = amount
    val counterpart: Counterpart get() = Counterpart(creditAccount)
    val schedule: Schedule get() = Schedule(if (frequency == TransferFrequency.IMMEDIATE) ExecutionType.IMMEDIATE.code else ExecutionType.SCHEDULED.code)
    val startDate: LocalDateTime? get() = executionDate?.atStartOfDay()
    val endDate: LocalDateTime? get() = dueDate?.atStartOfDay()

    /** The date the transfer shows under: its (first) execution date. */
    val date: LocalDate? get() = executionDate

    /** The time it was executed at ("10:15"), empty when not executed. */
    val time: String get() = executionTime?.let { DateFormatter.formatTime(it) }.orEmpty()

    fun amount(): Amount = amount
    fun reference(): String = transferUnit.id
    fun status(): CodeLabel = status
    fun details(): TransferDetails? = details
    fun owner(): Owner = owner
    fun executionDateTime(): LocalDateTime? = executionTime ?: executionDate?.atStartOfDay()
    fun emitterAccount(): SummaryAccount = SummaryAccount(debitAccount)
    fun recipientAccount(): SummaryAccount = SummaryAccount(creditAccount)

    /** The recipient's name, or for a transfer to a phone number that number. */
    fun recipientInfo(): String = creditAccount.phoneNumber.ifEmpty { creditAccount.holderName.ifEmpty { creditAccount.name } }

    fun isInstant(): Boolean = instant
    fun isImmediate(): Boolean = frequency == TransferFrequency.IMMEDIATE && !instant
    fun isScheduled(): Boolean = frequency == TransferFrequency.DELAYED
    fun isRecurring(): Boolean = frequency == TransferFrequency.STANDING
    val isStanding: Boolean get() = isRecurring()
    val isPermanent: Boolean get() = isRecurring()
    val isSimple: Boolean get() = !isRecurring()

    val isExecuted: Boolean get() = status.code == TransferStatus.EXECUTED.code
    val isCancelled: Boolean get() = status.code == TransferStatus.CANCELLED.code || status.code == TransferStatus.DELETED.code
    val isRejected: Boolean get() = status.code == TransferStatus.REJECTED.code

    fun hasReason(): Boolean = details?.reason() != null

    /** An instant transfer from an account not eligible to instant payment is checked before it goes. */
    fun requiresCheck(accountEligible: Boolean): Boolean = instant && !accountEligible

    /** The bank accepted the transfer and executes it later (not executed at once). */
    fun requiresExecution(accountEligible: Boolean): Boolean = status.code == TransferStatus.PENDING.code && (!instant || accountEligible)
}

/** The other side of a transfer, as the history shows it. */
data class Counterpart(private val account: AccountModel) {
    val name: String get() = account.holderName.ifEmpty { account.name }
    val iban: String get() = account.iban.ifEmpty { account.phoneNumber }
    val isNamed: Boolean get() = name.isNotEmpty()
}

/** Statuses of a transfer at the bank. */
enum class TransferStatus(val code: String) {
    EXECUTED("EXECUTED"),
    PLANNED("PLANNED"),
    PENDING("PENDING"),
    CANCELLED("CANCELLED"),
    REJECTED("REJECTED"),
    DELETED("DELETED")
}

/** One of the frequencies a transfer can be given (an entry of the frequency dialog). */
interface FrequencyOption {
    val labelRes: Int
    val frequency: String
}

/** How often a transfer is executed. */
enum class TransferFrequency(val key: String, val label: Int) : FrequencyOption {
    IMMEDIATE("IMMEDIATE", R.string.transfer_frequency_immediate),
    DELAYED("DELAYED", R.string.transfer_frequency_delayed),
    STANDING("STANDING", R.string.transfer_frequency_standing);

    val code: String get() = key
    override val labelRes: Int get() = label
    override val frequency: String get() = key

    companion object {
        @JvmStatic
        fun fromCode(code: String?): TransferFrequency = values().firstOrNull { it.key == code } ?: IMMEDIATE
    }
}

/** The period of a standing transfer. */
enum class TransferPeriodicity(val key: String, val label: String) {
    WEEKLY("WEEKLY", "Hebdomadaire"),
    MONTHLY("MONTHLY", "Mensuelle"),
    QUARTERLY("QUARTERLY", "Trimestrielle"),
    YEARLY("YEARLY", "Annuelle");

    val code: String get() = key

    /** The label, as the periodicity dialog lists it. */
    override fun toString(): String = label

    companion object {
        @JvmStatic
        fun fromCode(code: String?): TransferPeriodicity = values().firstOrNull { it.key == code } ?: MONTHLY
    }
}

/** When a transfer is executed: at once, or at its execution date. */
enum class ExecutionType(val code: String) {
    IMMEDIATE("IMMEDIATE"),
    SCHEDULED("SCHEDULED")
}

/** The network a transfer goes through: SEPA (to an IBAN), or Paylib (to a phone number). */
enum class PaymentChannel {
    SEPA,
    PAYLIB
}

/** Kinds of transfer: SEPA credit transfer, instant payment. */
enum class TransferKind(private val code: String) {
    SCT("SCT"),
    IP("IP");

    fun code(): String = code
}

/** What an eligibility check asks about: SEPA transfers, or SEPA and instant payments. */
enum class EligibilityType(val code: String) {
    SCT("SCT"),
    SCT_AND_IP("SCT_AND_IP")
}

/** Whether the debit account may send the transfer, and as an instant payment. */
data class EligibilityResult(
    val isEligible: Boolean = false,
    val isInstantPaymentEligible: Boolean = false,
    val amountLimit: Amount? = null
)

/** How a recipient is designated: by phone number (Paylib) or by IBAN. */
data class RecipientIdentifier(val type: String, val value: String)

enum class RecipientType(val value: String) {
    PHONE_NUMBER("PHONE_NUMBER"),
    IBAN("IBAN")
}
