package unnamed

import android.content.Context
import fr.lantabex.pulsar.comm.HttpMethod
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

/** Logs of the accounts feature. */
class AppLogger {
    fun error(error: Throwable, message: String) = Timber.e(error, message)
    fun info(message: String) = Timber.i(message)
}

/** The customer's consents (analytics of the transactions), read from and saved to the server. */
class ConsentManager(private val api: AccountsApi) {

    /** Whether the customer lets the transaction count in the spending analyses. */
    fun isAnalyticsAllowed(transactionId: Int): Single<Boolean> =
        api.get("pfm/transactions/$transactionId/analytics").map { it.path("included").asBoolean(true) }

    fun setAnalyticsAllowed(transactionId: Int, allowed: Boolean): Completable =
        api.send(HttpMethod.PUT, "pfm/transactions/$transactionId/analytics", mapOf("included" to allowed))
}

/**
 * The tabs of the accounts overview (custom views): read from the server and kept until one is
 * saved.
 */
class TabConfigRepository(private val api: AccountsApi) : SynthesisViewFiltersUseCase {

    private val filters = BehaviorProcessor.create<List<ViewFilter>>()

    /** The tabs, reloaded from the server. */
    fun loadTabs(): Single<List<ViewFilter>> =
        api.get("synthesis/tabs").map { root ->
            root.path("items").map { node ->
                ViewFilter(
                    node.path("id").asText(),
                    AccountsJson.text(node, "name"),
                    node.path("order").asInt(),
                    node.path("accountIds").map { it.asText() },
                    if (node.path("type").asText() == "STATIC") ViewFilterType.STATIC else ViewFilterType.CUSTOM
                )
            }.sortedBy { it.order }
        }.doOnSuccess { filters.onNext(it) }

    /** The tabs as they change (loaded on first use). */
    override fun getViewFilters(): Flowable<List<ViewFilter>> =
        if (filters.hasValue()) filters else loadTabs().toFlowable().concatWith(filters.skip(1))

    /** The tabs last read. */
    fun currentTabs(): List<ViewFilter> = filters.value.orEmpty()

    /** Creates a tab of those accounts. */
    fun createTab(name: String, accountIds: List<String>): Completable =
        api.post("synthesis/tabs", mapOf("name" to name, "accountIds" to accountIds)).flatMap { loadTabs() }.ignoreElement()

    /** Saves the order of the tabs (ids in display order). */
    fun saveOrder(ids: List<String>): Completable =
        api.put("synthesis/tabs/order", mapOf("ids" to ids)).flatMap { loadTabs() }.ignoreElement()
}

/**
 * The custom tab being created (its name and accounts) and the order of the tabs, over the tabs
 * of the overview and the customer's accounts.
 */
class TabConfigStore(
    private val tabConfigRepository: TabConfigRepository,
    private val synthesisRepository: SynthesisRepository
) : CustomTabsUseCase {

    private var name: String = ""
    private var selectedAccountIds: List<String> = emptyList()

    override fun getTabs(): List<ViewFilter> = tabConfigRepository.currentTabs()

    override fun canSave(): Boolean = name.isNotBlank() && selectedAccountIds.isNotEmpty() &&
        getTabs().none { it.name.equals(name.trim(), ignoreCase = true) }

    override fun setName(name: String) {
        this.name = name
    }

    override fun getName(): String = name

    override fun observeSaving(): Completable = tabConfigRepository.createTab(name.trim(), selectedAccountIds)

    override fun observeLoading(): Completable = tabConfigRepository.loadTabs().ignoreElement()

    override fun tabsCount(): Int = getTabs().count { it.type == ViewFilterType.CUSTOM }

    override fun saveOrder(ids: List<String>): Completable = tabConfigRepository.saveOrder(ids)

    override fun getSelectedAccountIds(): List<String> = selectedAccountIds

    override fun saveSelectedAccountIds(ids: List<String>) {
        selectedAccountIds = ids.toList()
    }

    override fun getAccounts(): Single<List<AccountSummary>> =
        synthesisRepository.getAccounts(null, false).map { accounts ->
            accounts.filterNot { it.isHidden }.map {
                AccountSummary(
                    it.id, it.number, it.title ?: it.label, AccountCategory.of(it.type, it.isRevolving), it.amount,
                    it.creditAccountId.takeIf { _ -> it.isRevolving }
                )
            }
        }
}

/** Texts and resources the accounts screens read, kept with the resource store. */
class ResourceProvider(private val resourceStore: ResourceStore, private val context: Context) {
    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)
}

/** What the synthesis keeps between visits (the last accounts read). */
interface SynthesisLocalSource {
    var lastAccounts: List<Account>
}

/** The last accounts read, in memory. */
class SynthesisMemorySource : SynthesisLocalSource {
    override var lastAccounts: List<Account> = emptyList()
}

/** Keeps the last synthesis read, so that the overview can show it while it reloads. */
class SynthesisService(private val localSource: SynthesisLocalSource, private val configuration: AppConfig, private val logger: AppLogger) {

    fun remember(accounts: List<Account>) {
        localSource.lastAccounts = accounts
        logger.info("Synthesis of ${accounts.size} accounts")
    }

    fun lastAccounts(): List<Account> = localSource.lastAccounts
}

/** The accounts configuration kept on the device. */
interface ConfigLocalSource {
    var values: Map<String, String>
}

/** The accounts configuration of the server. */
interface ConfigRemoteSource {
    fun load(): Single<Map<String, String>>
}

/** The accounts configuration: the server's, kept on the device once read. */
class ConfigStore(private val localSource: ConfigLocalSource, private val remoteSource: ConfigRemoteSource) : ConfigDataSource {
    fun get(): Single<Map<String, String>> =
        if (localSource.values.isNotEmpty()) Single.just(localSource.values)
        else remoteSource.load().doOnSuccess { localSource.values = it }
}

/** The accounts of the list screens, page by page. */
interface AccountDataSource {
    fun page(accounts: List<Account>, page: Int, pageSize: Int): List<Account> = accounts.drop(page * pageSize).take(pageSize)
}

/** Pages of the customer's accounts for the account lists. */
class AccountListUseCase(
    private val accountRepository: AccountRepository,
    private val dataSource: AccountDataSource,
    private val pageSize: Int,
    private val synthesisRepository: SynthesisRepository
) {
    fun getPage(page: Int): Single<List<Account>> =
        synthesisRepository.getAccounts(null, false).map { dataSource.page(it, page, pageSize) }
}

/** The account list screen's presenter as its Koin definition names it. */
interface ListScreenView

/** Presenter of the list of linked banks' accounts. */
class AccountListScreen(
    private val scheduler: Scheduler,
    private val aggregationViewModel: AggregationViewModel,
    private val tagManager: TagManager
) : ListScreenView

/** Cards of the accounts, as the card screens show them. */
class CardMapper {
    fun toCardData(card: Card): CardData = CardData(card.id.orEmpty(), card.number, card.name, R.drawable.accounts_card, emptyMap())
}

/** The cards of an account. */
class CardUseCase(private val cardRepository: CardRepository, private val synthesisRepository: SynthesisRepository, private val cardMapper: CardMapper) {
    fun getCards(accountId: String): Single<List<CardData>> =
        synthesisRepository.findAccount(accountId).map { account -> account.cards.map(cardMapper::toCardData) }
}

/** The card screen's presenter as its Koin definition names it. */
interface CardContract

/** Categories of transactions and the recategorisation of one. */
class CategorizationRepository(private val api: AccountsApi) {
    fun setCategory(transactionId: Int, categoryCode: String): Completable =
        api.send(HttpMethod.PUT, "pfm/transactions/$transactionId/category", mapOf("category" to categoryCode))
}

/** The categorisation presenters as their Koin definitions name them. */
interface CategorizationContract

interface CategorizationAltContract

/** The bank search presenter as its Koin definition names it. */
interface BankSearchContract {
    /** The banks of the catalogue whose name holds [query], as rows of the banks' list. */
    fun search(query: String): io.reactivex.Single<List<BankListItem>>

    /** The connection that logs in to the bank of [code]. */
    fun connectionId(code: Int): io.reactivex.Single<Int>
}

/** The accounts configuration kept in memory. */
class ConfigMemorySource : ConfigLocalSource {
    override var values: Map<String, String> = emptyMap()
}

/**
 * The accounts configuration of the bank API (configuration path to value). The API is taken when
 * first used: the API itself is built with the configuration repository that reads this source.
 */
class ConfigApi(api: Lazy<AccountsApi>) : ConfigRemoteSource {
    private val api by api

    override fun load(): Single<Map<String, String>> =
        api.get("accounts/configuration").map { root -> root.fields().asSequence().associate { (key, value) -> key to value.asText() } }
}
