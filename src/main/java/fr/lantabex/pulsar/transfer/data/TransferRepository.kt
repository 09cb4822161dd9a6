/*
 * Maps the transfer API onto the app's models. Each method makes one call through restClient,
 * which comes from RestRepository, and converts the JSON resource with the companion's mappers.
 * Reads return a Single, and calls whose answer isn't read return a Completable. Conversion is
 * lenient: missing strings become empty, missing accounts become a default AccountModel, and dates
 * go through java.time parsing, which throws on a malformed value and turns the Single into an
 * error. One resource, TransferAccountBapi, feeds three shapes: AccountModel for debit and credit
 * accounts, Payee for saved payees, and the accounts nested in a TransferModel.
 */
package fr.lantabex.pulsar.transfer.data

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.AmountBapi
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.AccountModel
import unnamed.CodeLabel
import unnamed.DataSource
import unnamed.EligibilityResult
import unnamed.EligibilityType
import unnamed.EndpointType
import unnamed.Owner
import unnamed.Payee
import unnamed.PaymentChannel
import unnamed.ResourceStore
import unnamed.RestRepository
import unnamed.RestStatusHolder
import unnamed.Router
import unnamed.TransferDatasource
import unnamed.TransferDetails
import unnamed.TransferFrequency
import unnamed.TransferModel
import unnamed.TransferPeriodicity
import unnamed.TransferUnit
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The bank's transfer API (paths of unnamed.TransferEndpoints, under the API's context root):
 * the customer's transfers (list, detail, creation, change, deletion), their debit accounts and
 * payees, eligibility, the instant payment settings, the Paylib enrolment and Wise quotes.
 */
class TransferRepository(
    cacheManager: ResourceStore,
    router: Router,
    dataSource: DataSource
) : RestRepository<RestStatusHolder>(cacheManager, router, dataSource), TransferDatasource {

    /**
     * Each filter is sent only when it is non-null. For example, debitAccountId "A1" with a null
     * status sends only debtorId=A1, and with both null no query parameter is sent.
     */
    override fun fetchTransfers(debitAccountId: String?, status: String?): Single<List<TransferModel>> =
        restClient.getResource(
            EndpointType.TRANSFERS.path(),
            object : TypeReference<TransfersBapi>() {},
            listOfNotNull(debitAccountId?.let { "debtorId" to it }, status?.let { "status" to it }),
            emptyList()
        ).map { transfers -> transfers.items.map(::toTransfer) }

    /**
     * The id goes into the path. A date in a format other than ISO makes toTransfer throw, and the
     * Single fails.
     */
    fun getTransfer(id: String): Single<TransferModel> =
        restClient.getResource(EndpointType.TRANSFER.path(id), object : TypeReference<TransferBapi>() {}, null, emptyList())
            .map(::toTransfer)

    /**
     * Nothing is read back, so any list already loaded is not updated by this call.
     */
    fun deleteTransfer(id: String): Completable = restClient.deleteResource(EndpointType.TRANSFER.path(id), null, emptyList())

    /**
     * Dates are sent as ISO yyyy-MM-dd strings from LocalDate.toString, and a null date stays null
     * in TransferUpdateBapi.
     */
    fun updateTransfer(id: String, amount: Amount, executionDate: LocalDate?, dueDate: LocalDate?): Completable =
        restClient.putResource(
            EndpointType.TRANSFER.path(id),
            TransferUpdateBapi(toBapi(amount), executionDate?.toString(), dueDate?.toString()),
            null,
            emptyList()
        )

    /** Creates (and, when immediate, executes) the transfer; validationCode answers a strong authentication. */
    fun createTransfer(transfer: TransferModel, validationCode: String?): Single<TransferModel> =
        restClient.postResource(
            EndpointType.TRANSFERS.path(),
            object : TypeReference<TransferBapi>() {},
            TransferRequestBapi(
                debtorId = transfer.debitAccount.accountId,
                creditorId = transfer.creditAccount.accountId.takeIf { it.isNotEmpty() },
                creditorPhoneNumber = transfer.creditAccount.phoneNumber.takeIf { it.isNotEmpty() },
                creditorName = transfer.creditAccount.shortName.ifEmpty { transfer.creditAccount.name }.takeIf { it.isNotEmpty() },
                amount = toBapi(transfer.amount),
                label = transfer.label,
                description = transfer.description,
                frequency = transfer.frequency.key,
                periodicity = transfer.periodicity.key.takeIf { transfer.isRecurring() },
                executionDate = transfer.executionDate?.toString(),
                dueDate = transfer.dueDate?.toString().takeIf { transfer.isRecurring() },
                instant = transfer.instant,
                channel = transfer.channel.name,
                validationCode = validationCode
            ),
            null,
            emptyList()
        ).map(::toTransfer)

    /** Eligibility of the debit account: SEPA and instant payment (v3) or the default check (v2). */
    fun checkEligibility(debtorId: String, type: EligibilityType?): Single<EligibilityResult> =
        restClient.getResource(
            if (type == null) EndpointType.FULL_ELIGIBILITY.path() else EndpointType.ELIGIBILITY_V3.path(),
            object : TypeReference<EligibilityBapi>() {},
            listOfNotNull("debtorId" to debtorId, type?.let { "type" to it.code }),
            emptyList()
        ).map { EligibilityResult(it.eligible, it.instantPaymentEligible, it.amountLimit?.let(Amount::fromDto)) }

    /** The customer's accounts that may be debited. */
    fun getDebtors(): Single<List<AccountModel>> =
        restClient.getResource(EndpointType.DEBTORS.path(), object : TypeReference<TransferAccountsBapi>() {}, null, emptyList())
            .map { accounts -> accounts.items.map(::toAccount) }

    /** The accounts that may be credited: the customer's (INTERNAL) and the payees (EXTERNAL). */
    fun getCreditors(): Single<List<AccountModel>> =
        restClient.getResource(EndpointType.CREDITORS.path(), object : TypeReference<TransferAccountsBapi>() {}, null, emptyList())
            .map { accounts -> accounts.items.map(::toAccount) }

    /**
     * Same endpoint as getCreditors, narrowed with type=EXTERNAL to the payees and mapped to Payee
     * instead of AccountModel.
     */
    fun getPayees(): Single<List<Payee>> =
        restClient.getResource(EndpointType.CREDITORS.path(), object : TypeReference<TransferAccountsBapi>() {}, listOf("type" to EXTERNAL), emptyList())
            .map { accounts -> accounts.items.map(::toPayee) }

    /**
     * A single creditor read by id as one account resource.
     */
    fun getPayee(id: String): Single<Payee> =
        restClient.getResource(EndpointType.CREDITOR.path(id), object : TypeReference<TransferAccountBapi>() {}, null, emptyList())
            .map(::toPayee)

    /**
     * The returned Payee is built from the server's response, not from the arguments.
     */
    fun addPayee(name: String, iban: String, nickname: String?): Single<Payee> =
        restClient.postResource(
            EndpointType.CREDITORS.path(),
            object : TypeReference<TransferAccountBapi>() {},
            CreditorRequestBapi(name, iban, nickname),
            null,
            emptyList()
        ).map(::toPayee)

    /**
     * Deletes the creditor by id with no body and no response read.
     */
    fun deletePayee(id: String): Completable = restClient.deleteResource(EndpointType.CREDITOR.path(id), null, emptyList())

    /** The debit account of instant payments, null when none is set. */
    fun getDebtorSettings(): Single<DebtorSettingsBapi> =
        restClient.getResource(EndpointType.DEBTOR_SETTINGS.path(), object : TypeReference<DebtorSettingsBapi>() {}, null, emptyList())

    /**
     * Sends the chosen account wrapped in DebtorSettingsBapi, the same resource getDebtorSettings
     * reads back.
     */
    fun updateDebtorSettings(debtorId: String): Completable =
        restClient.putResource(EndpointType.DEBTOR_SETTINGS.path(), DebtorSettingsBapi(debtorId), null, emptyList())

    /**
     * Uses the fixed PAYLIB_ENROLLMENT path rather than an EndpointType, like the two Paylib calls
     * after it.
     */
    fun getPaylibEnrollment(): Single<PaylibEnrollmentBapi> =
        restClient.getResource(PAYLIB_ENROLLMENT, object : TypeReference<PaylibEnrollmentBapi>() {}, null, emptyList())

    /**
     * Posts an empty map as the body, so the enrolment returned is entirely the server's answer.
     */
    fun enrollPaylib(): Single<PaylibEnrollmentBapi> =
        restClient.postResource(PAYLIB_ENROLLMENT, object : TypeReference<PaylibEnrollmentBapi>() {}, emptyMap<String, String>(), null, emptyList())

    fun deletePaylibEnrollment(): Completable = restClient.deleteResource(PAYLIB_ENROLLMENT, null, emptyList())

    /**
     * Posts the amount through toBapi and returns the raw quote resource, leaving its nullable
     * fields to the caller.
     */
    fun getWiseQuote(amount: Amount, targetCurrency: String): Single<WiseQuoteBapi> =
        restClient.postResource(
            EndpointType.TRANSFER_WISE_QUOTE.path(),
            object : TypeReference<WiseQuoteBapi>() {},
            WiseQuoteRequestBapi(toBapi(amount), targetCurrency),
            null,
            emptyList()
        )

    /**
     * Plain conversions with no instance state, so they can be passed as function references such
     * as ::toTransfer.
     */
    companion object {
        /** The Paylib enrolment of the customer: GET, POST (enrol), DELETE (delete the Paylib data). */
        const val PAYLIB_ENROLLMENT = "/transfer/v1/paylib/enrollment"
        // The creditor type of payees, sent as the type filter by getPayees.
        const val EXTERNAL = "EXTERNAL"

        // Copies the amount and currency unchanged, with no rounding or conversion.
        fun toBapi(amount: Amount) = AmountBapi(amount.amount, amount.currency)

        // name prefers label and falls back to holderName. For example, a null label and
        // holderName "HOLDER" give name "HOLDER" but label "". isEligible is the instant payment
        // flag, and balanceDate stays a raw string.
        fun toAccount(account: TransferAccountBapi) = AccountModel(
            name = account.label ?: account.holderName.orEmpty(),
            iban = account.iban.orEmpty(),
            accountId = account.id.orEmpty(),
            phoneNumber = account.phoneNumber.orEmpty(),
            shortName = account.nickname.orEmpty(),
            accountNumber = account.number.orEmpty(),
            isEligible = account.instantPaymentEligible,
            holderName = account.holderName.orEmpty(),
            label = account.label.orEmpty(),
            bic = account.bic.orEmpty(),
            bankName = account.bankName.orEmpty(),
            balance = account.balance?.let(Amount::fromDto),
            balanceDate = account.balanceDate
        )

        // Opposite fallback to toAccount: name prefers holderName over label. nickname stays
        // nullable, while the other strings become empty.
        fun toPayee(account: TransferAccountBapi) = Payee(
            id = account.id.orEmpty(),
            name = account.holderName ?: account.label.orEmpty(),
            nickname = account.nickname,
            iban = account.iban.orEmpty(),
            bic = account.bic.orEmpty(),
            bankName = account.bankName.orEmpty(),
            isOwner = account.owner
        )

        // A missing debtor or creditor gives a default AccountModel. executionTime must be an ISO
        // local date-time with no offset, yyyy-MM-ddTHH:mm:ss. channel is PAYLIB only for that
        // exact name, and anything else, null included, becomes SEPA.
        fun toTransfer(transfer: TransferBapi) = TransferModel(
            transferUnit = TransferUnit(transfer.id.orEmpty()),
            owner = Owner(transfer.customerId.orEmpty()),
            debitAccount = transfer.debtor?.let(::toAccount) ?: AccountModel(),
            creditAccount = transfer.creditor?.let(::toAccount) ?: AccountModel(),
            amount = Amount.fromDto(transfer.amount),
            label = transfer.label,
            isLabelHidden = transfer.labelHidden,
            description = transfer.description,
            frequency = TransferFrequency.fromCode(transfer.frequency),
            periodicity = TransferPeriodicity.fromCode(transfer.periodicity),
            executionDate = transfer.executionDate?.let(LocalDate::parse),
            dueDate = transfer.dueDate?.let(LocalDate::parse),
            executionTime = transfer.executionTime?.let(LocalDateTime::parse),
            status = CodeLabel(transfer.status?.code.orEmpty(), transfer.status?.label.orEmpty()),
            instant = transfer.instant,
            channel = if (transfer.channel == PaymentChannel.PAYLIB.name) PaymentChannel.PAYLIB else PaymentChannel.SEPA,
            details = TransferDetails(transfer.fees?.let(Amount::fromDto), transfer.rejectionReason)
        )
    }
}
