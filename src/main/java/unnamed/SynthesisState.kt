package unnamed

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import fr.lantabex.pulsar.sdk.domain.model.isAugmentedSynthesis
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/** An item that can be on or off; ToggleItem(entry, onClick) makes the settings' switch row. */
interface ToggleItem {
    fun isEnabled(): Boolean

    companion object {
        operator fun invoke(entry: ToggleEntry, onClick: (SettingMenuEntry) -> Unit) = SettingToggleItem(entry, onClick)
    }
}

/** Feature switches of the accounts module, read from its configuration. */
object FeatureFlags {

    /** The accounts module's configuration (the app module when the app has none). */
    @JvmStatic
    fun accounts(config: AppConfig): FeatureModuleConfig = config.moduleOrApp(ACCOUNTS_MODULE)

    @JvmStatic
    fun isEnabled(config: AppConfig, flag: FeatureFlag): Boolean = ConfigValues.isEnabled(accounts(config), flag)

    /** Whether the balance left on revolving credits is read. */
    @JvmStatic
    fun isRevolvingCreditEnabled(config: AppConfig): Boolean = isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_FETCH_REVOLVING_CREDIT_BALANCE)

    const val ACCOUNTS_MODULE = "accounts"
}

/** Synthesis switches. */
object SynthesisFeatures {

    /** Whether the synchronisation of linked (aggregated) accounts is followed: augmented synthesis with PFM synchronisation. */
    @JvmStatic
    fun isStatusCheckEnabled(config: AppConfig): Boolean =
        isAugmentedSynthesis(config) && FeatureFlags.isEnabled(config, FeatureFlag.ACCOUNT_FEATURE_SYNCHRO_PFM)
}

/** Where a user-driven refresh of the synthesis stands. */
enum class RefreshState { PENDING, SUCCESS, RETRY }

/** A stream of events that also gives the last event to a late subscriber. */
class EventRelay<T : Any> private constructor(private val subject: BehaviorSubject<T>) : Observable<T>() {

    fun emit(event: T) = subject.onNext(event)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        @JvmStatic
        fun <T : Any> create(): EventRelay<T> = EventRelay(BehaviorSubject.create())
    }
}

/** What is asked of the synthesis. */
sealed class SynthesisRequest {
    object Start : SynthesisRequest()
    object Refresh : SynthesisRequest()
    object AfterAggregation : SynthesisRequest()
    object StatusCheck : SynthesisRequest()
    /** A synchronisation finished; [syncId] tells whether it ended in error. */
    data class Completed(val syncId: Boolean) : SynthesisRequest()
}

/** Step of the synchronisation of linked accounts to follow with the synthesis. */
enum class SynchronizationStep { NONE, REFRESH, CHECK_STATUS_AFTER_AGGREGATION, CHECK_STATUS }

/** How one synthesis load runs: whether it runs, reloads from the server, follows a step, follows an error. */
class SynthesisParameters @JvmOverloads constructor(
    val isEnabled: Boolean,
    val isForceLoad: Boolean,
    val step: SynchronizationStep,
    val isError: Boolean = false
) {
    /** Java form of the default argument: bit 3 set means [isError] takes its default. */
    constructor(isEnabled: Boolean, isForceLoad: Boolean, step: SynchronizationStep, isError: Boolean, mask: Int, marker: Any?) :
        this(isEnabled, isForceLoad, step, if (mask and 8 != 0) false else isError)
}

/** The synchronisation of one linked account in a report. */
data class SyncItem(val accountId: Int, private val refresh: Boolean, val errorCode: ErrorCode?) {
    fun needsRefresh(): Boolean = refresh
}

/** Report of a synchronisation of linked accounts. */
data class SyncReport(val items: List<SyncItem>)

/** Where the synchronisation of linked accounts stands. */
sealed class SynchronizationState {

    open fun isAccountSynchronized(accountId: String?): Boolean = true

    object Disabled : SynchronizationState()

    object Running : SynchronizationState() {
        override fun isAccountSynchronized(accountId: String?): Boolean = false
    }

    /** A synchronisation result; [syncId] tells whether it ended in error. */
    data class Result(val isFinished: Boolean, val report: SyncReport?, val syncId: Boolean) : SynchronizationState() {

        fun getItemFor(accountId: String?): SyncItem? = report?.items?.firstOrNull { it.accountId.toString() == accountId }

        override fun isAccountSynchronized(accountId: String?): Boolean = isFinished && getItemFor(accountId)?.errorCode == null
    }
}

/** An account of the synthesis as shown: enabled or not, its share, and the synchronisation error of a linked one. */
data class AccountSynthesis(val account: Account, val isEnabled: Boolean, val ratio: Float?, val errorCode: ErrorCode?)

/** The share of the customer in the accounts shown, when known. */
sealed class SynthesisFilter {
    object Absent : SynthesisFilter()
    data class Ratio(private val value: Float) : SynthesisFilter() {
        fun ratio(): Float = value
    }
}

/** The revolving credits of the synthesis, as the synthesis uses them. */
interface CreditContext {
    fun isEnabled(): Boolean

    interface Loaded : CreditContext {
        val credits: List<CreditState>
    }
}

/** What is left on one revolving credit. */
interface CreditState {
    val accountId: String?
    val amount: Amount?
}

/** A revolving credit and the amount left on it (null while unknown). */
data class RevolvingCredit @JvmOverloads constructor(val id: String, override val amount: Amount? = null) : CreditState {
    /** Java form of the default argument: bit 1 set means [amount] is left unknown. */
    constructor(id: String, amount: Amount?, mask: Int, marker: Any?) : this(id, if (mask and 2 != 0) null else amount)

    override val accountId: String get() = id
}

/** Loading of the revolving credits. */
sealed class RevolvingCreditState : CreditContext {

    data class Data(val isLoading: Boolean, override val credits: List<RevolvingCredit>) : RevolvingCreditState(), CreditContext.Loaded {
        override fun isEnabled(): Boolean = !isLoading
    }

    object Error : RevolvingCreditState() {
        override fun isEnabled(): Boolean = false
    }
}

/**
 * The accounts of the synthesis: loaded once and kept until [reset], so that the screens of one
 * visit agree; the accounts that may be shown ([getValidSynthesis]) leave out the hidden ones.
 */
open class SynthesisHelper(private val synthesisRepository: SynthesisRepository, private val promoRepository: PromoRepository) {

    @Volatile
    private var reload = false

    fun findAccount(accountId: String): Single<Account> = synthesisRepository.findAccount(accountId)

    fun getValidSynthesis(forceLoad: Boolean): Single<List<Account>> {
        val force = forceLoad || reload
        reload = false
        return synthesisRepository.getAccounts(null, force).map { accounts -> accounts.filterNot { it.isHidden } }
    }

    /** The next load reads the accounts from the server again. */
    fun reset() {
        reload = true
    }

    /** Records that the promotion was shown. */
    fun onPromoDisplayed(promo: AutoPromo) {
        promoRepository.markDisplayed(promo)
    }
}

/**
 * Synchronisation of the linked (aggregated) accounts: asks the server to synchronise accounts and
 * reads where the synchronisation stands.
 */
class AggregationHelper(private val api: AccountsApi) {

    private var lastState: SynchronizationState? = null

    /** Synchronises these linked accounts again. */
    fun aggregate(accountIds: List<Int>): Completable =
        api.send(fr.lantabex.pulsar.comm.HttpMethod.POST, "aggregation/synchronization", mapOf("accountIds" to accountIds))

    /** The state of the synchronisation now. */
    fun observeStatus(): Observable<SynchronizationState> = readStatus().toObservable()

    /** Reads the state until the synchronisation finishes: right away, then every [periodSeconds]; [afterAggregation] waits for a first period. */
    fun pollStatus(afterAggregation: Boolean, periodSeconds: Long): Observable<SynchronizationState> =
        Observable.interval(if (afterAggregation) periodSeconds else 0L, periodSeconds, TimeUnit.SECONDS)
            .concatMapSingle { readStatus() }
            .takeUntil { it !is SynchronizationState.Running && (it as? SynchronizationState.Result)?.isFinished != false }

    /** Forgets the last state read. */
    fun reset() {
        lastState = null
    }

    private fun readStatus(): Single<SynchronizationState> =
        api.get("aggregation/synchronization").map { node ->
            val state: SynchronizationState = when {
                !node.path("enabled").asBoolean(true) -> SynchronizationState.Disabled
                node.path("running").asBoolean(false) -> SynchronizationState.Running
                else -> SynchronizationState.Result(
                    node.path("finished").asBoolean(true),
                    SyncReport(node.path("items").map {
                        SyncItem(it.path("accountId").asInt(), it.path("needsRefresh").asBoolean(false), AccountsJson.text(it, "errorCode")?.let { code -> ErrorCode.fromCode(code) })
                    }),
                    node.path("error").asBoolean(false)
                )
            }
            lastState = state
            state
        }
}

/**
 * The customer's share in the accounts of the synthesis (partner view), read once per visit;
 * [SynthesisFilter.Absent] when the server gives none.
 */
class CasdenHelper(private val api: AccountsApi) {

    private var filter: Single<SynthesisFilter>? = null

    fun loadCasden(accounts: List<Account>): Observable<SynthesisFilter> {
        val current = filter ?: api.get("synthesis/ownership")
            .map<SynthesisFilter> { node -> node.path("ratio").takeIf { it.isNumber }?.let { SynthesisFilter.Ratio(it.floatValue()) } ?: SynthesisFilter.Absent }
            .onErrorReturnItem(SynthesisFilter.Absent)
            .cache()
            .also { filter = it }
        return current.toObservable()
    }

    fun reset() {
        filter = null
    }
}

/** Paces user-driven refreshes: one every [minIntervalMillis] at most. */
class RefreshHelper(private val clock: Clock2, private val minIntervalMillis: Long = 30_000L) {

    private var lastRefresh: Long? = null

    fun canRefresh(): Boolean = lastRefresh.let { it == null || clock.now() - it >= minIntervalMillis }

    fun startRefresh() {
        lastRefresh = clock.now()
    }

    /** One tick when a refresh would be allowed again. */
    fun idleTicks(): Observable<Long> {
        val wait = lastRefresh?.let { minIntervalMillis - (clock.now() - it) }?.coerceAtLeast(0L) ?: 0L
        return Observable.timer(wait, TimeUnit.MILLISECONDS)
    }
}
