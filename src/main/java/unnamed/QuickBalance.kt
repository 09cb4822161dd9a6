package unnamed

import android.content.Context
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.AmountBapi
import fr.lantabex.pulsar.comm.bapi.resources.HalSingleResource
import fr.lantabex.pulsar.sdk.domain.model.QuickBalanceConfiguration
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Completable
import io.reactivex.Single

/**
 * An account as the quick balance shows it: selected or not, its type and owner, its id, its
 * balance and outstanding amount (formatted), and the customer's reference.
 */
data class AccountSnapshot(
    val isSelected: Boolean,
    val accountType: String,
    val ownerName: String,
    val id: String,
    val amount: FormattedAmount?,
    val outstanding: FormattedAmount?,
    val customerReference: String
) {
    /** The balance to show, or null when the bank gave none. */
    val balance: AmountToDisplay? get() = amount?.let { AmountToDisplay.of(it) }

    /** The outstanding card amount to show under the balance, when there is one. */
    val incur: AmountToDisplay? get() = outstanding?.let { AmountToDisplay.of(it) }
}

/** Who may use the quick balance: a user saved on the device, with an id. */
object QuickBalanceEligibility {
    @JvmStatic
    fun isEligible(user: UserParameters): Boolean = !user.userId.isNullOrEmpty() && user.rememberMe
}

/** An account of the quick balance, as the bank API gives it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuickBalanceAccountBapi @JsonCreator constructor(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("label") val label: String = "",
    @JsonProperty("type") val type: String = "",
    @JsonProperty("balance") val balance: AmountBapi? = null,
    @JsonProperty("outstanding") val outstanding: AmountBapi? = null
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuickBalanceAccountsBapi @JsonCreator constructor(
    @JsonProperty("items") val items: List<QuickBalanceAccountBapi> = emptyList()
) : HalSingleResource()

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuickBalanceSubscriptionBapi @JsonCreator constructor(
    @JsonProperty("token") val token: String = ""
) : HalSingleResource()

/**
 * The quick balance with the bank API: the logged-in user's accounts, the subscription of an
 * account (a token the device keeps) and the balance of a token, which needs no session.
 */
class QuickBalanceRepository(cacheManager: ResourceStore, router: Router, dataSource: DataSource) :
    RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    fun getAccounts(): Single<List<QuickBalanceAccountBapi>> = restClient.getResource(
        urlProvider.resolve(ResourceType.QUICK_BALANCE_ACCOUNTS),
        object : TypeReference<QuickBalanceAccountsBapi>() {},
        null,
        emptyList()
    ).map { it.items }

    fun subscribe(accountId: String): Single<String> = restClient.postResource(
        urlProvider.resolve(ResourceType.QUICK_BALANCE_SUBSCRIPTIONS),
        object : TypeReference<QuickBalanceSubscriptionBapi>() {},
        mapOf("accountId" to accountId),
        null,
        emptyList()
    ).map { it.token }

    fun getBalance(token: String): Single<QuickBalanceAccountBapi> = restClient.getResource(
        urlProvider.resolve(ResourceType.QUICK_BALANCE_SUBSCRIPTION, token),
        object : TypeReference<QuickBalanceAccountBapi>() {},
        null,
        emptyList()
    )

    fun unsubscribe(token: String): Completable =
        restClient.deleteResource(urlProvider.resolve(ResourceType.QUICK_BALANCE_SUBSCRIPTION, token), null, emptyList())
}

/**
 * The quick balance: the balance of a saved user's account shown on the home before login. The
 * logged-in user turns it on for one of their accounts (the device then keeps the token that reads
 * it), or off. The onboarding that offers it is shown once.
 */
class QuickBalanceUseCase(
    context: Context,
    private val repository: QuickBalanceRepository,
    private val config: AppConfig,
    private val loginUserManager: LoginUserManager,
    private val userDao: UserDao
) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private var selectedAccount: String? = null
    private var lastSnapshot: AccountSnapshot? = null

    fun shouldShowOnboarding(): Boolean = !preferences.getBoolean(KEY_ONBOARDING_DISPLAYED, false) && !isEnabled()

    fun setOnboardingDisplayed(displayed: Boolean) {
        preferences.edit().putBoolean(KEY_ONBOARDING_DISPLAYED, displayed).apply()
    }

    /** The current user shows their balance on the home. */
    fun isEnabled(): Boolean = config.user.quickBalanceConfiguration?.isDisplayed == true && tokenOf(config.user.userId) != null

    /** The balance of the user's chosen account. */
    fun getQuickBalance(userId: String?): Single<AccountSnapshot> {
        val token = tokenOf(userId) ?: return Single.error(IllegalStateException("No quick balance for $userId"))
        return repository.getBalance(token).map { it.toSnapshot(true) }.doOnSuccess { lastSnapshot = it }
    }

    /** Forgets the balance last read (the home is left). */
    fun reset() {
        lastSnapshot = null
    }

    /** Reads the current user and their choice again. */
    fun refresh() {
        loginUserManager.reloadUser()
        selectedAccount = config.user.quickBalanceConfiguration?.accountId
    }

    /** The accounts of the logged-in user, the chosen one marked. */
    fun getAccounts(): Single<List<AccountSnapshot>> =
        repository.getAccounts().map { accounts -> accounts.map { it.toSnapshot(it.id == selectedAccount) } }

    /** Turns the quick balance on for the chosen account. */
    fun enable(): Completable {
        val account = selectedAccount ?: return Completable.error(IllegalStateException("No account chosen"))
        return repository.subscribe(account).doOnSuccess { token ->
            preferences.edit().putString(KEY_TOKEN + config.user.userId, token).apply()
            save(QuickBalanceConfiguration(true, account))
        }.ignoreElement()
    }

    /** Turns the quick balance off. */
    fun disable() {
        tokenOf(config.user.userId)?.let { token -> repository.unsubscribe(token).onErrorComplete().subscribe() }
        preferences.edit().remove(KEY_TOKEN + config.user.userId).apply()
        save(QuickBalanceConfiguration(false, null))
    }

    /** The onboarding's answer: on (for the chosen account, else the first one) or off. */
    fun setEnabled(enabled: Boolean) {
        if (!enabled) return disable()
        val account = selectedAccount?.let { Single.just(it) } ?: repository.getAccounts().map { it.first().id }
        account.flatMapCompletable { setSelectedAccount(it); enable() }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe()
    }

    fun getSelectedAccount(): String? = selectedAccount

    fun setSelectedAccount(accountId: String) {
        selectedAccount = accountId
    }

    private fun save(configuration: QuickBalanceConfiguration) {
        val user = config.user.copy(quickBalanceConfiguration = configuration)
        config.user = user
        if (userDao.getUser(user.userId) != null) userDao.saveUser(user)
    }

    private fun tokenOf(userId: String?): String? = preferences.getString(KEY_TOKEN + userId, null)

    private fun QuickBalanceAccountBapi.toSnapshot(selected: Boolean) = AccountSnapshot(
        selected,
        type,
        label,
        id,
        balance?.let { FormattedAmount(Amount.fromDto(it), null, false) },
        outstanding?.let { FormattedAmount(Amount.fromDto(it), null, false) },
        ""
    )

    private companion object {
        const val PREFERENCES = "quick_balance"
        const val KEY_ONBOARDING_DISPLAYED = "onboarding_displayed"
        const val KEY_TOKEN = "token_"
    }
}

/** The quick balance settings, as its screen shows them. */
data class QuickBalanceState(
    val loading: Boolean,
    val visible: Boolean,
    val displayable: Boolean,
    val accounts: List<AccountSnapshot>
)

/** The quick balance settings' presenter, as its screen calls it. */
interface QuickBalanceContract : PresenterBase<QuickBalanceView> {
    fun onValidate()
    fun onEnabledChanged(enabled: Boolean)
    fun onAccountSelected(account: AccountSnapshot)
}

/** The quick balance settings' screen. */
interface QuickBalanceView : GenericDisplayable {
    fun render(state: QuickBalanceState)
    fun showNoAccount()

    /** Leaves the settings; changed tells whether the choice was saved. */
    fun finishWithResult(changed: Boolean)
}
