/*
 * Declares to Koin every object of the accounts feature, grouped as the bank API and data, the
 * overview, the history, the products, the custom tabs and the linked banks. A single is built at
 * its first lookup and then shared by every later lookup, so the memory sources, stores and view
 * models keep their state across screens. A factory builds a new object at each lookup, which
 * gives each screen its own presenter. accountsFeatures turns on every flag except those whose
 * name starts with ACCOUNT_FEATURE_CLASSIC. It gives each UrlKey the base URL, then /web/, then
 * its paramKey after the first slash: a key "a/b" gives base/web/b, and a key with no slash is
 * kept whole.
 */
package fr.lantabex.pulsar.accounts.configuration

import fr.lantabex.pulsar.accounts.domain.usecase.BapiTransactionUseCase
import fr.lantabex.pulsar.accounts.domain.usecase.TransactionHistoryUseCase
import fr.lantabex.pulsar.accounts.provider.AccountProvider
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication.AggregationAuthenticationPresenter
import fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.BankChoicesPresenter
import fr.lantabex.pulsar.accounts.ui.customtabs.creation.CustomTabsCreationPresenter
import fr.lantabex.pulsar.accounts.ui.customtabs.selection.CustomTabsSelectionPresenter
import fr.lantabex.pulsar.accounts.ui.legalcapacity.LegalCapacityPresenter
import fr.lantabex.pulsar.accounts.ui.transaction.carousel.HistoryCarouselPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.AccountCardsRepository
import unnamed.AccountsApi
import unnamed.AccountDataSource
import unnamed.AccountTypeSelectionPresenter
import unnamed.AggregationApi
import unnamed.AggregationHelper
import unnamed.AggregationLocalSource
import unnamed.AggregationMemorySource
import unnamed.AggregationRemoteSource
import unnamed.AggregationRepository
import unnamed.AppLogger
import unnamed.AuthenticationContract
import unnamed.AutoPromoHelper
import unnamed.BankListContract
import unnamed.BankSearchContract
import unnamed.BapiRepository
import unnamed.CardAssociationPresenter
import unnamed.CardBapiRepository
import unnamed.CardContract
import unnamed.CardIncurContract
import unnamed.CardMapper
import unnamed.CardRepository
import unnamed.CarouselSource
import unnamed.CasdenHelper
import unnamed.CategorizationAltContract
import unnamed.CategorizationContract
import unnamed.CategorizationRepository
import unnamed.CheckLegalCapacityUseCase
import unnamed.ConfigApi
import unnamed.ConfigDataSource
import unnamed.ConfigLocalSource
import unnamed.ConfigMemorySource
import unnamed.ConfigRemoteSource
import unnamed.ConsentManager
import unnamed.CustomTabsCreationContract
import unnamed.CustomTabsReorderContract
import unnamed.CustomTabsSelectionPresenterContract
import unnamed.CustomTabsUseCase
import unnamed.DateManager
import unnamed.Environment
import unnamed.FeatureFlags
import unnamed.FeatureModuleConfig
import unnamed.GlobalOperationContract
import unnamed.IncurContract
import unnamed.LegalCapacityPresenterContract
import unnamed.ListScreenView
import unnamed.LocationRepository
import unnamed.PromoRepository
import unnamed.ProviderPlugin
import unnamed.Qualifiers
import unnamed.RefreshHelper
import unnamed.ResourceWrapper
import unnamed.RevolvingCreditLoader
import unnamed.RevolvingCreditRepository
import unnamed.RibIbanPresenter
import unnamed.RibIbanRepository
import unnamed.SearchContract
import unnamed.SynthesisFormatter
import unnamed.SynthesisHelper
import unnamed.SynthesisLocalSource
import unnamed.SynthesisMemorySource
import unnamed.SynthesisPresenter
import unnamed.SynthesisRepository
import unnamed.SynthesisViewModel
import unnamed.TabConfigRepository
import unnamed.TabConfigStore
import unnamed.TransactionBapiRepository
import unnamed.TransactionDetailPresenter
import unnamed.TransactionDetailsPresenter
import unnamed.TransactionHistoryPresenter
import unnamed.TransactionRepository
import unnamed.TransactionsHistoryInput

/** Size of the pages of transactions read from the server. */
const val TRANSACTIONS_PAGE_SIZE = 50

/**
 * The accounts feature's configuration: every feature of the accounts on, but those of the classic
 * synthesis (the app shows the augmented one); the bank's digital parameters may change them.
 */
fun accountsFeatures(environment: Environment): FeatureModuleConfig = FeatureModuleConfig(
    FeatureFlags.ACCOUNTS_MODULE,
    FeatureFlag.values().associateWith { !it.name.startsWith("ACCOUNT_FEATURE_CLASSIC") },
    emptyMap(),
    UrlKey.values().associateWith { "${environment.baseUrl}/web/${it.paramKey.substringAfter('/')}" }
)

/** The accounts feature: overview, history, search, details, products, RIB, custom tabs and linked banks. */
val accountsModule: Module = module {
    // The named qualifier makes the config reachable by the accounts module's flag name. The bind
    // also registers it under FeatureModuleConfig, so lookups by that type, such as getAll, find
    // this same instance; its get() resolves the Environment when it is first built.
    single(named(FeatureFlags.ACCOUNTS_MODULE)) { accountsFeatures(get()) } bind FeatureModuleConfig::class

    // Bank API and data
    single { AccountsApiDefinition.INSTANCE(this, it) }
    // This one memory source lives as long as the Koin container, so config cached here is seen by
    // every later reader.
    single<ConfigLocalSource> { ConfigMemorySource() }
    // The lazy wrapper defers the AccountsApi lookup until ConfigApi first reads it, not when
    // ConfigApi is built; a lookup that cannot be resolved then fails at that first use.
    single<ConfigRemoteSource> { ConfigApi(lazy { get<AccountsApi>() }) }
    // The bind lets requests for ConfigDataSource get this same store, so both types share one
    // state.
    single { ConfigStoreSingleDefinition.INSTANCE(this, it) } bind ConfigDataSource::class
    // This definition is reachable only through this qualifier; a plain unqualified get of the
    // same type does not find it.
    single(Qualifiers.configRepositoryQualifier()) { ConfigRepositorySingleDefinition.INSTANCE(this, it) }
    single { SynthesisRepository(get(), get()) }
    // TRANSACTIONS_PAGE_SIZE is also handed to the carousel presenter, so both page the history in
    // steps of 50.
    single { TransactionRepository(get(), get(), TRANSACTIONS_PAGE_SIZE) }
    single { CardBapiRepository(get()) }
    single { TransactionBapiRepository(get()) }
    single { AccountCardsRepository(get()) }
    single { BapiRepository(get()) }
    single { LocationRepository(get()) }
    single { RevolvingCreditRepository(get()) }
    single { RibIbanRepository(get()) }
    single { PromoRepository(get()) }
    single { ConsentManager(get()) }
    single { CategorizationRepository(get()) }
    single { TabConfigRepository(get()) }
    // The bind serves one TabConfigStore to both its own type and CustomTabsUseCase, so tab
    // changes made through either are seen through the other.
    single { TabConfigStore(get(), get()) } bind CustomTabsUseCase::class
    single { AppLogger() }
    single { DateManager(get()) }
    // androidContext() returns the context given to startKoin; without it this lookup throws.
    single { ResourceWrapper(androidContext()) }
    single { CardMapper() }
    // Unlike the singles around it, a new object is built at every lookup.
    factory { UserRepositoryFactoryDefinition.INSTANCE(this, it) }

    // Overview
    single { SynthesisHelper(get(), get()) }
    single { AggregationHelper(get()) }
    single { CasdenHelper(get()) }
    single { RefreshHelper(get()) }
    single { RevolvingCreditLoader(get(), get()) }
    // As a single, this view model and its state outlive the screens that use it; each of its six
    // arguments is resolved by type when it is first built.
    single { SynthesisViewModel(get(), get(), get(), get(), get(), get()) }
    single { AutoPromoHelper(get()) }
    single { SynthesisFormatter(get()) }
    single { SynthesisMapperSingleDefinition.INSTANCE(this, it) }
    single<SynthesisLocalSource> { SynthesisMemorySource() }
    single { SynthesisServiceSingleDefinition.INSTANCE(this, it) }
    single { ResourceProviderSingleDefinition.INSTANCE(this, it) }
    // Each overview screen that asks for a SynthesisPresenter gets a fresh one.
    factory<SynthesisPresenter> { SynthesisFactory.INSTANCE(this, it) }
    // The bind makes this provider reachable as a ProviderPlugin as well as by its own type.
    single { AccountProvider(get(), get()) } bind ProviderPlugin::class

    // History, search, details, carousel
    factory { TransactionHistoryUseCase(get(), get()) }
    // The caller must pass parametersOf(input, pfmSynchronized) in that order; each value is taken
    // by position and checked against its type, so a missing or mistyped value fails at lookup.
    factory { (input: TransactionsHistoryInput, pfmSynchronized: Boolean) ->
        TransactionHistoryPresenter(get(), get(), get(), get(), input, pfmSynchronized)
    }
    // A single, unlike the factory below it: every screen that gets it shares one
    // TransactionDetailPresenter.
    single { TransactionDetailPresenter(get(), get(), get(), get()) }
    factory<TransactionDetailsPresenter> { TransactionDetailsFactory.INSTANCE(this, it) }
    factory { UseCaseFactory.INSTANCE(this, it) }
    factory<SearchContract> { SearchFactory.INSTANCE(this, it) }
    factory { BapiTransactionUseCase(get()) }
    // The first three parameters are all Int, so their order is not checked by type. For example,
    // parametersOf(42, 50, 120, source) opens transaction 42 with 50 loaded out of 120; swapping
    // 50 and 120 would still resolve.
    factory { (transactionId: Int, loadedCount: Int, totalCount: Int, source: CarouselSource) ->
        HistoryCarouselPresenter(get(), transactionId, loadedCount, totalCount, TRANSACTIONS_PAGE_SIZE, get(), get(), get(), source, get())
    }

    // Products
    factory<IncurContract> { IncurFactory.INSTANCE(this, it) }
    factory<CardIncurContract> { CardIncurFactory.INSTANCE(this, it) }
    factory<GlobalOperationContract> { GlobalOperationFactory.INSTANCE(this, it) }
    factory<CardContract> { CardFactory.INSTANCE(this, it) }
    factory { AccountsFactoryDefinitionB.INSTANCE(this, it) }
    // The account id is a lookup parameter; the presenter also gets the app context's cache
    // directory.
    factory { (accountId: String) -> RibIbanPresenter(get(), accountId, get(), get(), get(), androidContext().cacheDir) }
    factory<CategorizationContract> { CategorizationFactory.INSTANCE(this, it) }
    factory<CategorizationAltContract> { CategorizationAltFactory.INSTANCE(this, it) }
    single<AccountDataSource> { object : AccountDataSource {} }
    single { AccountsSingleDefinitionA.INSTANCE(this, it) }

    // Custom tabs
    factory<CustomTabsReorderContract> { CustomTabsReorderFactory.INSTANCE(this, it) }
    // A new creation presenter for each lookup.
    factory<CustomTabsCreationContract> { CustomTabsCreationPresenter(get(), get()) }
    factory<CustomTabsSelectionPresenterContract> { CustomTabsSelectionPresenter(get(), get()) }

    // Linked banks (aggregation)
    single<AggregationLocalSource> { AggregationMemorySource() }
    // The remote source is a single, reused by every aggregation step.
    single<AggregationRemoteSource> { AggregationApi(get()) }
    // The bind serves the one store as AggregationRepository too, so the linking steps share its
    // state.
    single { AggregationStoreSingleDefinition.INSTANCE(this, it) } bind AggregationRepository::class
    single { AccountsServiceDefinition.INSTANCE(this, it) }
    factory<BankListContract> { BankListFactory.INSTANCE(this, it) }
    factory<BankSearchContract> { BankSearchFactory.INSTANCE(this, it) }
    factory<ListScreenView> { AccountsFactoryDefinitionA.INSTANCE(this, it) }
    factory { CheckLegalCapacityUseCase(get()) }
    // Gives the legal capacity screen a fresh presenter at each lookup.
    factory<LegalCapacityPresenterContract> { LegalCapacityPresenter(get(), get()) }
    // Each BankAuthenticationFragment instance gets its own AggregationAuthenticationPresenter
    // through AuthenticationContract.
    factory<AuthenticationContract> { AggregationAuthenticationPresenter(get(), get(), get()) }
    // The three remaining linking-step presenters are factories, so each step screen starts from a
    // new presenter.
    factory { BankChoicesPresenter(get(), get(), get()) }
    factory { AccountTypeSelectionPresenter(get(), get()) }
    factory { CardAssociationPresenter(get(), get()) }
}
