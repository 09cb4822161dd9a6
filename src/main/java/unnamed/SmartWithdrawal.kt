package unnamed

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.IdentifierWapi
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.ValueUnitWapi
import fr.lantabex.pulsar.smartwithdrawal.data.SmartWithdrawalRepository
import fr.lantabex.pulsar.smartwithdrawal.data.WithdrawalTokenWapi
import fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation.ConfirmationError
import fr.lantabex.pulsar.smartwithdrawal.ui.details.TokenStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The accounts a withdrawal code may be taken on. */
data class AccountInfos(val accounts: List<Account>?)

/** The largest amount of a withdrawal code. */
data class AmountModel(val maxAmount: Int)

/** A withdrawal code to create: its account, amount, day (dd/MM/yyyy) and code. */
data class WithdrawalRequest(val account: IdentifierWapi, val amount: ValueUnitWapi, val date: String, val code: String)

/** The amount chosen for a withdrawal code and when it may be withdrawn (ISO, with its offset). */
data class TokenAmount(val valueUnit: ValueUnitWapi?, val date: String?)

/** A withdrawal code of the customer: its code, amount, when it was created (ISO) and its status. */
data class Token(
    val id: String,
    val code: String,
    val amount: Amount,
    val creationDate: String,
    val status: TokenStatus?
) {
    /** Whether the code may still be used. */
    val isOngoing: Boolean get() = status == TokenStatus.ACTIVE
}

/** What the confirmation of a withdrawal code shows of its day, time and availability. */
data class ConfirmationRecap(val date: String, val time: String, val status: TextResource)

/** The states of the confirmation screen. */
sealed class ConfirmationViewState {
    object Loading : ConfirmationViewState()

    data class Content(val account: Account?, val amount: Amount?, val recap: ConfirmationRecap?) : ConfirmationViewState() {
        /** Default-argument form for Java callers: mask bits 1, 2 and 4 leave the account, amount and recap out. */
        constructor(account: Account?, amount: Amount?, recap: ConfirmationRecap?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Nothing?) :
            this(if (mask and 1 != 0) null else account, if (mask and 2 != 0) null else amount, if (mask and 4 != 0) null else recap)
    }

    data class Error(val error: ConfirmationError) : ConfirmationViewState() {
        /** Default-argument form for Java callers: mask bit 1 gives the service error. */
        constructor(error: ConfirmationError?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Nothing?) :
            this(if (mask and 1 != 0 || error == null) ConfirmationError.SERVICE_ERROR else error)
    }
}

/** The choice of the day and amount of a withdrawal code. */
interface WithdrawalUseCase {
    fun selectDate(index: Int)
    fun getSelectedDateIndex(): Int
    fun getAccountSummary(): AccountSummary?
    fun observeWithdrawalInfo(): Observable<AmountModel>
    fun submit(request: WithdrawalRequest)
}

/**
 * The withdrawal codes (smart withdrawal): the account, the day and the amount chosen, the code
 * created at the bank, and the codes shown and deleted.
 */
class SmartWithdrawalUseCase(
    private val repository: SmartWithdrawalRepository,
    private val clock: Clock
) : WithdrawalUseCase {

    private var selectedAccount: Account? = null
    private var selectedDateIndex = -1
    private var request: WithdrawalRequest? = null
    private var selectedToken: Token? = null

    fun selectAccount(account: Account?) {
        selectedAccount = account
    }

    fun getSelectedAccount(): Account? = selectedAccount

    fun loadAccounts(): Single<AccountInfos> = repository.getInfo().map { info ->
        AccountInfos(info.accounts.map { Account(id = it.id.orEmpty(), number = it.number.orEmpty(), name = it.label.orEmpty()) })
    }

    override fun selectDate(index: Int) {
        selectedDateIndex = index
    }

    override fun getSelectedDateIndex(): Int = selectedDateIndex

    override fun getAccountSummary(): AccountSummary? = selectedAccount?.let { AccountSummary(id = it.id, number = it.number, label = it.name, category = AccountCategory.COMPTE_COURANT, balance = it.amount, creditDetails = null) }

    override fun observeWithdrawalInfo(): Observable<AmountModel> = repository.getInfo().map { AmountModel(it.maxAmount) }.toObservable()

    /** Keeps the withdrawal code to create (it is created on confirmation). */
    override fun submit(request: WithdrawalRequest) {
        this.request = request
    }

    /** The amount chosen and when it may be withdrawn: the day chosen, from now on. */
    fun getSelectedAmount(): TokenAmount? = request?.let {
        val day = LocalDateTime.now(clock).plusDays(selectedDateIndex.coerceAtLeast(0).toLong()).withNano(0)
        TokenAmount(it.amount, day.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")))
    }

    /** The availability of the code: 0 none chosen, 1 at once (today), 2 from a later day. */
    fun userActionStatusCode(): Int = when {
        request == null -> 0
        selectedDateIndex <= 0 -> 1
        else -> 2
    }

    fun createToken(): Single<Token> =
        repository.createToken(checkNotNull(request) { "No withdrawal chosen" }).map(::toToken)

    /** Forgets the choice (the account chosen next, when one is given). */
    fun clearSelection(account: Account?) {
        selectedAccount = account
        selectedDateIndex = -1
        request = null
    }

    fun setCreatedToken(token: Token) {
        selectedToken = token
    }

    fun getSelectedToken(): Token? = selectedToken

    fun deleteToken(id: String): Completable = repository.deleteToken(id)

    private fun toToken(token: WithdrawalTokenWapi) = Token(
        token.id,
        token.code,
        Amount(token.amount.toDouble()),
        token.creationDate,
        TokenStatus.lookup.findByCode(token.status)
    )
}

/** The choice of the account of a withdrawal code. */
interface AccountSelectionContract : PresenterBase<AccountSelectionView> {
    fun onStop()
    fun onAccountSelected(account: Account)
    fun onSearchChanged(search: String?)
    fun loadAccounts()
}

interface AccountSelectionView {
    fun goToNextStep()
    fun filterAccounts(search: String)
    fun setLoadState(state: fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts.AccountLoadState)
    fun showAccounts(accounts: List<Account>)
}

/** The choice of the amount and day of a withdrawal code. */
interface WithdrawalCreationContract : ViewListener {
    fun onDateSelected(dateIndex: Int)
    fun onFormValidityChanged(amountValid: Boolean, dateValid: Boolean, timeValid: Boolean)
    fun loadDates()
    fun onInfoRequested()
    fun loadAmounts()
    fun onAmountEntered(amount: String)
}

/** The confirmation of a withdrawal code. */
interface ConfirmationContract : PresenterBase<ConfirmationView> {
    fun loadSummary()
    fun confirmCreation()
    fun showRecap()
}

interface ConfirmationView {
    fun showAccount(name: String?, amount: Amount)
    fun render(state: ConfirmationViewState)
    fun showSuccess()
}

/** The detail of a withdrawal code: its cancellation and deletion. */
interface TokenDetailsContract : PresenterBase<TokenDetailsView> {
    fun onCancelClick(token: Token)
    fun deleteToken(tokenId: String)
}

interface TokenDetailsView {
    fun showCancelConfirmation(token: Token)
    fun showToken(token: Token, userName: String, dateLabel: String, timeLabel: String)
    fun showLoading()
    fun onTokenDeleted()
    fun showError(error: Throwable, title: TextResource?, action: ((GenericErrorDialog) -> Unit)?, message: TextResource)
}
