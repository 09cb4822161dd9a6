/*
 * Fills a Koin module with the app's definitions. It first adds the CardState factory through
 * AppModuleKt.registerDefinitions, then registers 14 singletons and 36 factories, each keyed by
 * its declared type in the root scope. AppModuleKt passes INSTANCE to Koin's module builder, which
 * calls invoke, which casts its argument and runs configure. Each definition object is a stateless
 * two-argument lambda. It builds its result only when Koin resolves its key, pulling constructor
 * arguments from the requesting Scope by type. Objects share state only through the singletons,
 * such as the one CardDataProvider or MobPayCardManager that every dependent receives.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Acts as the Kotlin one-argument function from Module to Unit that Koin's module builder expects,
 * so every registration below runs against whichever Module the builder passes in.
 */
final class AppModuleConfig extends Lambda implements Function1 {
    /**
     * Holds no state, so this one shared instance can be handed to the builder; each call
     * registers a full set of definitions into the module it is given.
     */
    public static final AppModuleConfig INSTANCE = new AppModuleConfig();

    AppModuleConfig() {
        // Passes 1 as the arity to Kotlin's Lambda base class, matching Function1.
        super(1);
    }

    /**
     * Untyped entry point required by Function1: the argument must be a Module, or the cast throws
     * ClassCastException before anything is registered.
     */
    @Override
    public Object invoke(Object obj) {
        configure((Module) obj);
        // Returns Kotlin's Unit singleton because the block produces no value of its own.
        return Unit.INSTANCE;
    }

    /**
     * Registers the definitions in a fixed order. Lookups go by key, not by position, so a
     * definition may depend on one registered further down. Order would only matter if two blocks
     * used the same primary type, because both would then produce the same index key.
     */
    public final void configure(@NotNull Module module) {
        // Fails at once with Kotlin's null-parameter error, naming the receiver $this$module, if a
        // null module is passed.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Adds the CardState factory before any definition of this method, so it is already in the
        // module when the card definitions are saved.
        AppModuleKt.registerDefinitions(module);
        // Block 1: CardRepository, a singleton built by CardRepositoryImpl from ApiService,
        // CardApi, CardCache and AppConfig. configure registers none of those four, so they must
        // be resolvable in the Koin application when the first lookup runs. CardUseCase,
        // WalletSyncUseCase, CardDataRepository, ThresholdsUseCase, CardCodeDecoder and the Faq
        // and Insurance presenters all receive this same instance.
        PreferencesDefinition preferencesDefinition = PreferencesDefinition.INSTANCE;
        // Kind.Singleton is reused by every singleton block below; Kind.Factory is taken once, as
        // kind2, at block 8.
        Kind kind = Kind.Singleton;
        // The companion supplies the root-scope qualifier. Every definition here is placed in the
        // root scope, so it is resolved from there and from scopes linked to it.
        ScopeRegistry.Companion qualifierProvider = ScopeRegistry.Companion;
        // The scope qualifier given to this BeanDefinition; each later block fetches the same
        // root-scope qualifier again.
        Qualifier qualifier = qualifierProvider.getRootScopeQualifier();
        // No secondary types. Each definition can be found only under its primary type, so asking
        // Koin for the implementation class, CardRepositoryImpl here, finds no definition.
        List secondaryTypes = CollectionsKt.emptyList();
        // Arguments in order: scope qualifier, the primary type used as the lookup key, no name
        // qualifier, the lambda that builds the object, the lifetime kind and the secondary types.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(CardRepository.class), null, preferencesDefinition, kind, secondaryTypes);
        // The key combines the primary type, the absent name qualifier and the root-scope
        // qualifier. Within this module it therefore depends on the type alone, and two blocks for
        // one type would yield the same key.
        String indexKey = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        // SingleInstanceFactory keeps the first object the lambda builds and returns it on every
        // later lookup in the same Koin application.
        SingleInstanceFactory singleInstance = new SingleInstanceFactory(beanDefinition);
        // Stores the factory under its key in the module's mapping table, which Koin reads when
        // the module is loaded.
        module.saveMapping(indexKey, singleInstance);
        // Only a module created with createdAtStart true queues singletons for creation at
        // startup. AppModuleKt builds this module with false, so each singleton here is built on
        // its first lookup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance);
        }
        new Pair(module, singleInstance);
        // Block 2: MobPayRepository singleton, built by MobPayRepositoryImpl from ApiService,
        // MobPayStorage, CardApi, CardCache and AppConfig. CardUseCase, WalletSyncUseCase and
        // MobPayCardManager receive this one instance.
        PaymentSyncDefinition paymentSyncDefinition = PaymentSyncDefinition.INSTANCE;
        Qualifier qualifier2 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(MobPayRepository.class), null, paymentSyncDefinition, kind, secondaryTypes2);
        String indexKey2 = BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance2 = new SingleInstanceFactory(beanDefinition2);
        module.saveMapping(indexKey2, singleInstance2);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance2);
        }
        new Pair(module, singleInstance2);
        // Block 3: CardOperations singleton needing CardUseCase, MobPayCardManager, AppConfig and
        // Logger. Its two in-module dependencies are registered later, in blocks 4 and 40. That
        // works because nothing is built until a lookup, and by then the whole module has been
        // saved.
        CardOperationsDefinition cardOperationsDefinition = CardOperationsDefinition.INSTANCE;
        Qualifier qualifier3 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(CardOperations.class), null, cardOperationsDefinition, kind, secondaryTypes3);
        String indexKey3 = BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance3 = new SingleInstanceFactory(beanDefinition3);
        module.saveMapping(indexKey3, singleInstance3);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance3);
        }
        new Pair(module, singleInstance3);
        // Block 4: the CardUseCase singleton, combining CardRepository, MobPayRepository,
        // UserBapiRepository, AppConfig and the shared CardDataProvider. Ten factories below and
        // the CardOperations singleton all take this one instance.
        CardUseCaseDefinition cardUseCaseDefinition = CardUseCaseDefinition.INSTANCE;
        Qualifier qualifier4 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes4 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition4 = new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, cardUseCaseDefinition, kind, secondaryTypes4);
        String indexKey4 = BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance4 = new SingleInstanceFactory(beanDefinition4);
        module.saveMapping(indexKey4, singleInstance4);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance4);
        }
        new Pair(module, singleInstance4);
        // Block 5: WalletSyncUseCase singleton over CardRepository, MobPayRepository,
        // WalletStorage and Base64Codec. The presenters of blocks 34 to 36 share it.
        WalletSyncDefinition walletSyncDefinition = WalletSyncDefinition.INSTANCE;
        Qualifier qualifier5 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes5 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition5 = new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, walletSyncDefinition, kind, secondaryTypes5);
        String indexKey5 = BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance5 = new SingleInstanceFactory(beanDefinition5);
        module.saveMapping(indexKey5, singleInstance5);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance5);
        }
        new Pair(module, singleInstance5);
        // Block 6: NfcState singleton. Its lambda fetches the NfcManager system service from the
        // Android application once, on the first lookup. Within this module only MobPayCardManager
        // asks for it.
        NfcManagerDefinition nfcManagerDefinition = NfcManagerDefinition.INSTANCE;
        Qualifier qualifier6 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(NfcState.class), null, nfcManagerDefinition, kind, secondaryTypes6);
        String indexKey6 = BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance6 = new SingleInstanceFactory(beanDefinition6);
        module.saveMapping(indexKey6, singleInstance6);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance6);
        }
        new Pair(module, singleInstance6);
        // Block 7: CardDataProvider singleton, created with no arguments, so no missing dependency
        // can stop it. CardUseCase, CardDataRepository, ThresholdsUseCase and MobPayCardManager
        // all hold this one object, which makes it the state they have in common.
        ConfigHolderDefinition configHolderDefinition = ConfigHolderDefinition.INSTANCE;
        Qualifier qualifier7 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, configHolderDefinition, kind, secondaryTypes7);
        String indexKey7 = BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance7 = new SingleInstanceFactory(beanDefinition7);
        module.saveMapping(indexKey7, singleInstance7);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance7);
        }
        new Pair(module, singleInstance7);
        // Block 8 starts the factories. Manage is answered by a new ManagePresenter on every
        // lookup, built from Scheduler, CardUseCase, MobPayCardManager, AppConfig, a status
        // repository and TagManager.
        ManageDefinition manageDefinition = ManageDefinition.INSTANCE;
        // With Kind.Factory the FactoryInstanceFactory keeps no instance. Each lookup calls the
        // lambda again, so two callers never receive the same presenter, while the singletons
        // inside it are still shared.
        Kind kind2 = Kind.Factory;
        Qualifier qualifier8 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes8 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition8 = new BeanDefinition(qualifier8, Reflection.getOrCreateKotlinClass(Manage.class), null, manageDefinition, kind2, secondaryTypes8);
        // Same key form as the singleton blocks; qualifier8 already holds the root-scope
        // qualifier, so the key matches what a root-scope lookup of Manage computes.
        String indexKey8 = BeanDefinitionKt.indexKey(beanDefinition8.getPrimaryType(), null, qualifier8);
        // Factory blocks skip the eager-instance check, because there is no single object to
        // create ahead of time.
        FactoryInstanceFactory factoryInstance = new FactoryInstanceFactory(beanDefinition8);
        module.saveMapping(indexKey8, factoryInstance);
        new Pair(module, factoryInstance);
        // Block 9: WalletCard, a new DefaultWalletCard per lookup over Scheduler and the shared
        // CardUseCase.
        WalletCardDefinition walletCardDefinition = WalletCardDefinition.INSTANCE;
        Qualifier qualifier9 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition(qualifier9, Reflection.getOrCreateKotlinClass(WalletCard.class), null, walletCardDefinition, kind2, secondaryTypes9);
        String indexKey9 = BeanDefinitionKt.indexKey(beanDefinition9.getPrimaryType(), null, qualifier9);
        FactoryInstanceFactory factoryInstance2 = new FactoryInstanceFactory(beanDefinition9);
        module.saveMapping(indexKey9, factoryInstance2);
        new Pair(module, factoryInstance2);
        // Block 10: ClientFactory, a new DefaultClientFactory per lookup over Scheduler, AppConfig
        // and TagManager. None of these three is registered in this module, so building it creates
        // no card singleton at all.
        ClientFactoryDefinition clientFactoryDefinition = ClientFactoryDefinition.INSTANCE;
        Qualifier qualifier10 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes10 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition10 = new BeanDefinition(qualifier10, Reflection.getOrCreateKotlinClass(ClientFactory.class), null, clientFactoryDefinition, kind2, secondaryTypes10);
        String indexKey10 = BeanDefinitionKt.indexKey(beanDefinition10.getPrimaryType(), null, qualifier10);
        FactoryInstanceFactory factoryInstance3 = new FactoryInstanceFactory(beanDefinition10);
        module.saveMapping(indexKey10, factoryInstance3);
        new Pair(module, factoryInstance3);
        // Block 11: MenuViewModel, the widest factory here. CardMenuPresenter takes nine resolved
        // values, and a failed lookup of any one of them, such as CommandDispatcher or
        // UserDisplayFeaturesDao, aborts the whole construction.
        MenuViewModelDefinition menuViewModelDefinition = MenuViewModelDefinition.INSTANCE;
        Qualifier qualifier11 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes11 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition11 = new BeanDefinition(qualifier11, Reflection.getOrCreateKotlinClass(MenuViewModel.class), null, menuViewModelDefinition, kind2, secondaryTypes11);
        String indexKey11 = BeanDefinitionKt.indexKey(beanDefinition11.getPrimaryType(), null, qualifier11);
        FactoryInstanceFactory factoryInstance4 = new FactoryInstanceFactory(beanDefinition11);
        module.saveMapping(indexKey11, factoryInstance4);
        new Pair(module, factoryInstance4);
        // Block 12: FeatureNotAllowed, rebuilt from Scheduler and the CardUseCase singleton on
        // each lookup.
        FeatureNotAllowedDefinition featureNotAllowedDefinition = FeatureNotAllowedDefinition.INSTANCE;
        Qualifier qualifier12 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes12 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition12 = new BeanDefinition(qualifier12, Reflection.getOrCreateKotlinClass(FeatureNotAllowed.class), null, featureNotAllowedDefinition, kind2, secondaryTypes12);
        String indexKey12 = BeanDefinitionKt.indexKey(beanDefinition12.getPrimaryType(), null, qualifier12);
        FactoryInstanceFactory factoryInstance5 = new FactoryInstanceFactory(beanDefinition12);
        module.saveMapping(indexKey12, factoryInstance5);
        new Pair(module, factoryInstance5);
        // Block 13: CardDataRepository singleton joining the shared CardRepository and
        // CardDataProvider. The blocking, disclaimer, config, cancellation, order, journey,
        // electronic, issue and expense definitions all reach card data through this instance.
        CacheDefinition cacheDefinition = CacheDefinition.INSTANCE;
        Qualifier qualifier13 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes13 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition13 = new BeanDefinition(qualifier13, Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, cacheDefinition, kind, secondaryTypes13);
        String indexKey13 = BeanDefinitionKt.indexKey(beanDefinition13.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance8 = new SingleInstanceFactory(beanDefinition13);
        module.saveMapping(indexKey13, singleInstance8);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance8);
        }
        new Pair(module, singleInstance8);
        // Block 14: BlockingRepository singleton over CardDataRepository and AppConfig. Being
        // single, the one object is handed to every Blocking presenter built in block 15.
        BlockingRepositoryDefinition blockingRepositoryDefinition = BlockingRepositoryDefinition.INSTANCE;
        Qualifier qualifier14 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes14 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition14 = new BeanDefinition(qualifier14, Reflection.getOrCreateKotlinClass(BlockingRepository.class), null, blockingRepositoryDefinition, kind, secondaryTypes14);
        String indexKey14 = BeanDefinitionKt.indexKey(beanDefinition14.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance9 = new SingleInstanceFactory(beanDefinition14);
        module.saveMapping(indexKey14, singleInstance9);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance9);
        }
        new Pair(module, singleInstance9);
        // Block 15: Blocking factory; each BlockingPresenter gets Scheduler, CardDataRepository,
        // the BlockingRepository singleton, AppConfig and TagManager.
        BlockingDefinition blockingDefinition = BlockingDefinition.INSTANCE;
        Qualifier qualifier15 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes15 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition15 = new BeanDefinition(qualifier15, Reflection.getOrCreateKotlinClass(Blocking.class), null, blockingDefinition, kind2, secondaryTypes15);
        String indexKey15 = BeanDefinitionKt.indexKey(beanDefinition15.getPrimaryType(), null, qualifier15);
        FactoryInstanceFactory factoryInstance6 = new FactoryInstanceFactory(beanDefinition15);
        module.saveMapping(indexKey15, factoryInstance6);
        new Pair(module, factoryInstance6);
        // Block 16: Disclaimer factory over Scheduler, CardDataRepository, CardUseCase, AppConfig
        // and TagManager.
        DisclaimerDefinition disclaimerDefinition = DisclaimerDefinition.INSTANCE;
        Qualifier qualifier16 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes16 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition16 = new BeanDefinition(qualifier16, Reflection.getOrCreateKotlinClass(Disclaimer.class), null, disclaimerDefinition, kind2, secondaryTypes16);
        String indexKey16 = BeanDefinitionKt.indexKey(beanDefinition16.getPrimaryType(), null, qualifier16);
        FactoryInstanceFactory factoryInstance7 = new FactoryInstanceFactory(beanDefinition16);
        module.saveMapping(indexKey16, factoryInstance7);
        new Pair(module, factoryInstance7);
        // Block 17: Config factory, answered by DefaultConfig over Scheduler, CardDataRepository
        // and TagManager.
        ConfigDefinition configDefinition = ConfigDefinition.INSTANCE;
        Qualifier qualifier17 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes17 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition17 = new BeanDefinition(qualifier17, Reflection.getOrCreateKotlinClass(Config.class), null, configDefinition, kind2, secondaryTypes17);
        String indexKey17 = BeanDefinitionKt.indexKey(beanDefinition17.getPrimaryType(), null, qualifier17);
        FactoryInstanceFactory factoryInstance8 = new FactoryInstanceFactory(beanDefinition17);
        module.saveMapping(indexKey17, factoryInstance8);
        new Pair(module, factoryInstance8);
        // Block 18: the generic Presenter key is answered by CancellationPresenter. Callers must
        // ask for Presenter, since no secondary type exposes the concrete class.
        PresenterDefinition presenterDefinition2 = PresenterDefinition.INSTANCE;
        Qualifier qualifier18 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes18 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition18 = new BeanDefinition(qualifier18, Reflection.getOrCreateKotlinClass(Presenter.class), null, presenterDefinition2, kind2, secondaryTypes18);
        String indexKey18 = BeanDefinitionKt.indexKey(beanDefinition18.getPrimaryType(), null, qualifier18);
        FactoryInstanceFactory factoryInstance9 = new FactoryInstanceFactory(beanDefinition18);
        module.saveMapping(indexKey18, factoryInstance9);
        new Pair(module, factoryInstance9);
        // Block 19: OrderResult factory over Scheduler, TagManager and CardDataRepository.
        OrderResultDefinition orderResultDefinition = OrderResultDefinition.INSTANCE;
        Qualifier qualifier19 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes19 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition19 = new BeanDefinition(qualifier19, Reflection.getOrCreateKotlinClass(OrderResult.class), null, orderResultDefinition, kind2, secondaryTypes19);
        String indexKey19 = BeanDefinitionKt.indexKey(beanDefinition19.getPrimaryType(), null, qualifier19);
        FactoryInstanceFactory factoryInstance10 = new FactoryInstanceFactory(beanDefinition19);
        module.saveMapping(indexKey19, factoryInstance10);
        new Pair(module, factoryInstance10);
        // Block 20: BlockingResult factory over Scheduler and CardDataRepository.
        BlockingResultDefinition blockingResultDefinition = BlockingResultDefinition.INSTANCE;
        Qualifier qualifier20 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes20 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition20 = new BeanDefinition(qualifier20, Reflection.getOrCreateKotlinClass(BlockingResult.class), null, blockingResultDefinition, kind2, secondaryTypes20);
        String indexKey20 = BeanDefinitionKt.indexKey(beanDefinition20.getPrimaryType(), null, qualifier20);
        FactoryInstanceFactory factoryInstance11 = new FactoryInstanceFactory(beanDefinition20);
        module.saveMapping(indexKey20, factoryInstance11);
        new Pair(module, factoryInstance11);
        // Block 21: Journey factory, answered by DefaultJourney over Scheduler and
        // CardDataRepository.
        JourneyDefinition journeyDefinition = JourneyDefinition.INSTANCE;
        Qualifier qualifier21 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes21 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition21 = new BeanDefinition(qualifier21, Reflection.getOrCreateKotlinClass(Journey.class), null, journeyDefinition, kind2, secondaryTypes21);
        String indexKey21 = BeanDefinitionKt.indexKey(beanDefinition21.getPrimaryType(), null, qualifier21);
        FactoryInstanceFactory factoryInstance12 = new FactoryInstanceFactory(beanDefinition21);
        module.saveMapping(indexKey21, factoryInstance12);
        new Pair(module, factoryInstance12);
        // Block 22: Electronic factory, answered by DefaultElectronic from the same two
        // dependencies as Journey.
        ElectronicDefinition electronicDefinition = ElectronicDefinition.INSTANCE;
        Qualifier qualifier22 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes22 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition22 = new BeanDefinition(qualifier22, Reflection.getOrCreateKotlinClass(Electronic.class), null, electronicDefinition, kind2, secondaryTypes22);
        String indexKey22 = BeanDefinitionKt.indexKey(beanDefinition22.getPrimaryType(), null, qualifier22);
        FactoryInstanceFactory factoryInstance13 = new FactoryInstanceFactory(beanDefinition22);
        module.saveMapping(indexKey22, factoryInstance13);
        new Pair(module, factoryInstance13);
        // Block 23 switches back to the singleton kind: ThresholdsUseCase over CardRepository and
        // CardDataProvider. All eight threshold factories in blocks 24 to 31 share this one
        // instance.
        ThresholdsDefinition thresholdsDefinition = ThresholdsDefinition.INSTANCE;
        Qualifier qualifier23 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes23 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition23 = new BeanDefinition(qualifier23, Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, thresholdsDefinition, kind, secondaryTypes23);
        String indexKey23 = BeanDefinitionKt.indexKey(beanDefinition23.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance10 = new SingleInstanceFactory(beanDefinition23);
        module.saveMapping(indexKey23, singleInstance10);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance10);
        }
        new Pair(module, singleInstance10);
        // Block 24: Balance factory; BalancePresenter also takes CardUseCase, AppConfig,
        // DateManager and a status repository.
        BalanceDefinition balanceDefinition = BalanceDefinition.INSTANCE;
        Qualifier qualifier24 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes24 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition24 = new BeanDefinition(qualifier24, Reflection.getOrCreateKotlinClass(Balance.class), null, balanceDefinition, kind2, secondaryTypes24);
        String indexKey24 = BeanDefinitionKt.indexKey(beanDefinition24.getPrimaryType(), null, qualifier24);
        FactoryInstanceFactory factoryInstance14 = new FactoryInstanceFactory(beanDefinition24);
        module.saveMapping(indexKey24, factoryInstance14);
        new Pair(module, factoryInstance14);
        // Block 25: ProgressDefinition fills the OnboardingView key with a ProgressPresenter, so
        // lookups must use OnboardingView, not the presenter class.
        ProgressDefinition progressDefinition = ProgressDefinition.INSTANCE;
        Qualifier qualifier25 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes25 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition25 = new BeanDefinition(qualifier25, Reflection.getOrCreateKotlinClass(OnboardingView.class), null, progressDefinition, kind2, secondaryTypes25);
        String indexKey25 = BeanDefinitionKt.indexKey(beanDefinition25.getPrimaryType(), null, qualifier25);
        FactoryInstanceFactory factoryInstance15 = new FactoryInstanceFactory(beanDefinition25);
        module.saveMapping(indexKey25, factoryInstance15);
        new Pair(module, factoryInstance15);
        // Block 26: ParentChildDefinition answers the ThresholdsContract key with a
        // ParentChildPresenter that takes six dependencies.
        ParentChildDefinition parentChildDefinition = ParentChildDefinition.INSTANCE;
        Qualifier qualifier26 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes26 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition26 = new BeanDefinition(qualifier26, Reflection.getOrCreateKotlinClass(ThresholdsContract.class), null, parentChildDefinition, kind2, secondaryTypes26);
        String indexKey26 = BeanDefinitionKt.indexKey(beanDefinition26.getPrimaryType(), null, qualifier26);
        FactoryInstanceFactory factoryInstance16 = new FactoryInstanceFactory(beanDefinition26);
        module.saveMapping(indexKey26, factoryInstance16);
        new Pair(module, factoryInstance16);
        // Block 27: Details factory over Scheduler, ThresholdsUseCase and AppConfig.
        DetailsDefinition detailsDefinition = DetailsDefinition.INSTANCE;
        Qualifier qualifier27 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes27 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition27 = new BeanDefinition(qualifier27, Reflection.getOrCreateKotlinClass(Details.class), null, detailsDefinition, kind2, secondaryTypes27);
        String indexKey27 = BeanDefinitionKt.indexKey(beanDefinition27.getPrimaryType(), null, qualifier27);
        FactoryInstanceFactory factoryInstance17 = new FactoryInstanceFactory(beanDefinition27);
        module.saveMapping(indexKey27, factoryInstance17);
        new Pair(module, factoryInstance17);
        // Block 28: Increase factory built from three resolved dependencies.
        IncreaseDefinition increaseDefinition = IncreaseDefinition.INSTANCE;
        Qualifier qualifier28 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes28 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition28 = new BeanDefinition(qualifier28, Reflection.getOrCreateKotlinClass(Increase.class), null, increaseDefinition, kind2, secondaryTypes28);
        String indexKey28 = BeanDefinitionKt.indexKey(beanDefinition28.getPrimaryType(), null, qualifier28);
        FactoryInstanceFactory factoryInstance18 = new FactoryInstanceFactory(beanDefinition28);
        module.saveMapping(indexKey28, factoryInstance18);
        new Pair(module, factoryInstance18);
        // Block 29: ParentChildModification factory over Scheduler and ThresholdsUseCase only.
        ParentChildModificationDefinition parentChildModificationDefinition = ParentChildModificationDefinition.INSTANCE;
        Qualifier qualifier29 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes29 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition29 = new BeanDefinition(qualifier29, Reflection.getOrCreateKotlinClass(ParentChildModification.class), null, parentChildModificationDefinition, kind2, secondaryTypes29);
        String indexKey29 = BeanDefinitionKt.indexKey(beanDefinition29.getPrimaryType(), null, qualifier29);
        FactoryInstanceFactory factoryInstance19 = new FactoryInstanceFactory(beanDefinition29);
        module.saveMapping(indexKey29, factoryInstance19);
        new Pair(module, factoryInstance19);
        // Block 30: Selection factory built from three resolved dependencies.
        SelectionDefinition selectionDefinition = SelectionDefinition.INSTANCE;
        Qualifier qualifier30 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes30 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition30 = new BeanDefinition(qualifier30, Reflection.getOrCreateKotlinClass(Selection.class), null, selectionDefinition, kind2, secondaryTypes30);
        String indexKey30 = BeanDefinitionKt.indexKey(beanDefinition30.getPrimaryType(), null, qualifier30);
        FactoryInstanceFactory factoryInstance20 = new FactoryInstanceFactory(beanDefinition30);
        module.saveMapping(indexKey30, factoryInstance20);
        new Pair(module, factoryInstance20);
        // Block 31: ParentChildResultDefinition answers ModificationLimitView. Unlike the other
        // factories, it also reads a string resource from the Android context on every lookup.
        ParentChildResultDefinition parentChildResultDefinition = ParentChildResultDefinition.INSTANCE;
        Qualifier qualifier31 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes31 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition31 = new BeanDefinition(qualifier31, Reflection.getOrCreateKotlinClass(ModificationLimitView.class), null, parentChildResultDefinition, kind2, secondaryTypes31);
        String indexKey31 = BeanDefinitionKt.indexKey(beanDefinition31.getPrimaryType(), null, qualifier31);
        FactoryInstanceFactory factoryInstance21 = new FactoryInstanceFactory(beanDefinition31);
        module.saveMapping(indexKey31, factoryInstance21);
        new Pair(module, factoryInstance21);
        // Block 32: CardCodeDecoder singleton over CardRepository, UserBapiRepository and
        // Base64Codec. Every SecretCode presenter of block 33 receives this one decoder.
        LocalStoreDefinition localStoreDefinition = LocalStoreDefinition.INSTANCE;
        Qualifier qualifier32 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes32 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition32 = new BeanDefinition(qualifier32, Reflection.getOrCreateKotlinClass(CardCodeDecoder.class), null, localStoreDefinition, kind, secondaryTypes32);
        String indexKey32 = BeanDefinitionKt.indexKey(beanDefinition32.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance11 = new SingleInstanceFactory(beanDefinition32);
        module.saveMapping(indexKey32, singleInstance11);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance11);
        }
        new Pair(module, singleInstance11);
        // Block 33: SecretCode factory built on the CardCodeDecoder singleton.
        SecretCodeDefinition secretCodeDefinition = SecretCodeDefinition.INSTANCE;
        Qualifier qualifier33 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes33 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition33 = new BeanDefinition(qualifier33, Reflection.getOrCreateKotlinClass(SecretCode.class), null, secretCodeDefinition, kind2, secondaryTypes33);
        String indexKey33 = BeanDefinitionKt.indexKey(beanDefinition33.getPrimaryType(), null, qualifier33);
        FactoryInstanceFactory factoryInstance22 = new FactoryInstanceFactory(beanDefinition33);
        module.saveMapping(indexKey33, factoryInstance22);
        new Pair(module, factoryInstance22);
        // Block 34: this lambda answers the CardActionView key with a presenter that uses
        // WalletSyncUseCase and SessionManager.
        SamsungDefinition samsungDefinition = SamsungDefinition.INSTANCE;
        Qualifier qualifier34 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes34 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition34 = new BeanDefinition(qualifier34, Reflection.getOrCreateKotlinClass(CardActionView.class), null, samsungDefinition, kind2, secondaryTypes34);
        String indexKey34 = BeanDefinitionKt.indexKey(beanDefinition34.getPrimaryType(), null, qualifier34);
        FactoryInstanceFactory factoryInstance23 = new FactoryInstanceFactory(beanDefinition34);
        module.saveMapping(indexKey34, factoryInstance23);
        new Pair(module, factoryInstance23);
        // Block 35: confirmation presenter factory over Scheduler, TagManager, WalletSyncUseCase
        // and SessionManager.
        SamsungConfirmationDefinition samsungConfirmationDefinition = SamsungConfirmationDefinition.INSTANCE;
        Qualifier qualifier35 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes35 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition35 = new BeanDefinition(qualifier35, Reflection.getOrCreateKotlinClass(SamsungConfirmation.class), null, samsungConfirmationDefinition, kind2, secondaryTypes35);
        String indexKey35 = BeanDefinitionKt.indexKey(beanDefinition35.getPrimaryType(), null, qualifier35);
        FactoryInstanceFactory factoryInstance24 = new FactoryInstanceFactory(beanDefinition35);
        module.saveMapping(indexKey35, factoryInstance24);
        new Pair(module, factoryInstance24);
        // Block 36: verification presenter factory over seven dependencies, among them
        // WalletSyncUseCase and ImageLoader.
        SamsungVerificationDefinition samsungVerificationDefinition = SamsungVerificationDefinition.INSTANCE;
        Qualifier qualifier36 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes36 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition36 = new BeanDefinition(qualifier36, Reflection.getOrCreateKotlinClass(SamsungVerification.class), null, samsungVerificationDefinition, kind2, secondaryTypes36);
        String indexKey36 = BeanDefinitionKt.indexKey(beanDefinition36.getPrimaryType(), null, qualifier36);
        FactoryInstanceFactory factoryInstance25 = new FactoryInstanceFactory(beanDefinition36);
        module.saveMapping(indexKey36, factoryInstance25);
        new Pair(module, factoryInstance25);
        // Block 37: Faq factory; FaqPresenter takes CardRepository directly rather than a use
        // case.
        FaqDefinition faqDefinition = FaqDefinition.INSTANCE;
        Qualifier qualifier37 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes37 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition37 = new BeanDefinition(qualifier37, Reflection.getOrCreateKotlinClass(Faq.class), null, faqDefinition, kind2, secondaryTypes37);
        String indexKey37 = BeanDefinitionKt.indexKey(beanDefinition37.getPrimaryType(), null, qualifier37);
        FactoryInstanceFactory factoryInstance26 = new FactoryInstanceFactory(beanDefinition37);
        module.saveMapping(indexKey37, factoryInstance26);
        new Pair(module, factoryInstance26);
        // Block 38: Insurance factory over Scheduler, CardUseCase, AppConfig and CardRepository.
        InsuranceDefinition insuranceDefinition = InsuranceDefinition.INSTANCE;
        Qualifier qualifier38 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes38 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition38 = new BeanDefinition(qualifier38, Reflection.getOrCreateKotlinClass(Insurance.class), null, insuranceDefinition, kind2, secondaryTypes38);
        String indexKey38 = BeanDefinitionKt.indexKey(beanDefinition38.getPrimaryType(), null, qualifier38);
        FactoryInstanceFactory factoryInstance27 = new FactoryInstanceFactory(beanDefinition38);
        module.saveMapping(indexKey38, factoryInstance27);
        new Pair(module, factoryInstance27);
        // Block 39: MobPayRouter singleton wrapping MobPayCardManager. Being single, the router
        // that HomePresenter receives in block 41 is the same object on every lookup.
        MobPayStateDefinition mobPayStateDefinition = MobPayStateDefinition.INSTANCE;
        Qualifier qualifier39 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes39 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition39 = new BeanDefinition(qualifier39, Reflection.getOrCreateKotlinClass(MobPayRouter.class), null, mobPayStateDefinition, kind, secondaryTypes39);
        String indexKey39 = BeanDefinitionKt.indexKey(beanDefinition39.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance12 = new SingleInstanceFactory(beanDefinition39);
        module.saveMapping(indexKey39, singleInstance12);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance12);
        }
        new Pair(module, singleInstance12);
        // Block 40: MobPayCardManager singleton over MobPayRepository, UserBapiRepository,
        // CardDataProvider and NfcState. Eleven other definitions depend on it, so its first
        // resolution builds the payment repository and NfcState chain for all of them.
        MobPayServiceDefinition mobPayServiceDefinition = MobPayServiceDefinition.INSTANCE;
        Qualifier qualifier40 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes40 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition40 = new BeanDefinition(qualifier40, Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, mobPayServiceDefinition, kind, secondaryTypes40);
        String indexKey40 = BeanDefinitionKt.indexKey(beanDefinition40.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance13 = new SingleInstanceFactory(beanDefinition40);
        module.saveMapping(indexKey40, singleInstance13);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance13);
        }
        new Pair(module, singleInstance13);
        // Block 41: MobPay factory, answered by HomePresenter with Scheduler, MobPayCardManager,
        // MobPayRouter and TagManager.
        MobPayDefinition mobPayDefinition = MobPayDefinition.INSTANCE;
        Qualifier qualifier41 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes41 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition41 = new BeanDefinition(qualifier41, Reflection.getOrCreateKotlinClass(MobPay.class), null, mobPayDefinition, kind2, secondaryTypes41);
        String indexKey41 = BeanDefinitionKt.indexKey(beanDefinition41.getPrimaryType(), null, qualifier41);
        FactoryInstanceFactory factoryInstance28 = new FactoryInstanceFactory(beanDefinition41);
        module.saveMapping(indexKey41, factoryInstance28);
        new Pair(module, factoryInstance28);
        // Block 42: Eula factory, a new DefaultEula over Scheduler and MobPayCardManager.
        EulaDefinition eulaDefinition = EulaDefinition.INSTANCE;
        Qualifier qualifier42 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes42 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition42 = new BeanDefinition(qualifier42, Reflection.getOrCreateKotlinClass(Eula.class), null, eulaDefinition, kind2, secondaryTypes42);
        String indexKey42 = BeanDefinitionKt.indexKey(beanDefinition42.getPrimaryType(), null, qualifier42);
        FactoryInstanceFactory factoryInstance29 = new FactoryInstanceFactory(beanDefinition42);
        module.saveMapping(indexKey42, factoryInstance29);
        new Pair(module, factoryInstance29);
        // Block 43: MobPayEula factory, a separate key from Eula, answered by EulaPresenter, which
        // also takes AppConfig.
        MobPayEulaDefinition mobPayEulaDefinition = MobPayEulaDefinition.INSTANCE;
        Qualifier qualifier43 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes43 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition43 = new BeanDefinition(qualifier43, Reflection.getOrCreateKotlinClass(MobPayEula.class), null, mobPayEulaDefinition, kind2, secondaryTypes43);
        String indexKey43 = BeanDefinitionKt.indexKey(beanDefinition43.getPrimaryType(), null, qualifier43);
        FactoryInstanceFactory factoryInstance30 = new FactoryInstanceFactory(beanDefinition43);
        module.saveMapping(indexKey43, factoryInstance30);
        new Pair(module, factoryInstance30);
        // Block 44: MobPayBlockDefinition answers MobPayCardsState with a DefaultMobPayCardsState
        // over Scheduler and MobPayCardManager.
        MobPayBlockDefinition mobPayBlockDefinition = MobPayBlockDefinition.INSTANCE;
        Qualifier qualifier44 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes44 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition44 = new BeanDefinition(qualifier44, Reflection.getOrCreateKotlinClass(MobPayCardsState.class), null, mobPayBlockDefinition, kind2, secondaryTypes44);
        String indexKey44 = BeanDefinitionKt.indexKey(beanDefinition44.getPrimaryType(), null, qualifier44);
        FactoryInstanceFactory factoryInstance31 = new FactoryInstanceFactory(beanDefinition44);
        module.saveMapping(indexKey44, factoryInstance31);
        new Pair(module, factoryInstance31);
        // Block 45: CardIssue factory over Scheduler, CardDataRepository, AppConfig and
        // TagManager.
        CardIssueDefinition cardIssueDefinition = CardIssueDefinition.INSTANCE;
        Qualifier qualifier45 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes45 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition45 = new BeanDefinition(qualifier45, Reflection.getOrCreateKotlinClass(CardIssue.class), null, cardIssueDefinition, kind2, secondaryTypes45);
        String indexKey45 = BeanDefinitionKt.indexKey(beanDefinition45.getPrimaryType(), null, qualifier45);
        FactoryInstanceFactory factoryInstance32 = new FactoryInstanceFactory(beanDefinition45);
        module.saveMapping(indexKey45, factoryInstance32);
        new Pair(module, factoryInstance32);
        // Block 46: PhoneSettings is answered by a ListPresenter over Scheduler and
        // MobPayCardManager.
        PhoneSettingsDefinition phoneSettingsDefinition = PhoneSettingsDefinition.INSTANCE;
        Qualifier qualifier46 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes46 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition46 = new BeanDefinition(qualifier46, Reflection.getOrCreateKotlinClass(PhoneSettings.class), null, phoneSettingsDefinition, kind2, secondaryTypes46);
        String indexKey46 = BeanDefinitionKt.indexKey(beanDefinition46.getPrimaryType(), null, qualifier46);
        FactoryInstanceFactory factoryInstance33 = new FactoryInstanceFactory(beanDefinition46);
        module.saveMapping(indexKey46, factoryInstance33);
        new Pair(module, factoryInstance33);
        // Block 47: CardExpense factory over Scheduler, CardUseCase, CardDataRepository,
        // TagManager and AppConfig.
        CardExpenseDefinition cardExpenseDefinition = CardExpenseDefinition.INSTANCE;
        Qualifier qualifier47 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes47 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition47 = new BeanDefinition(qualifier47, Reflection.getOrCreateKotlinClass(CardExpense.class), null, cardExpenseDefinition, kind2, secondaryTypes47);
        String indexKey47 = BeanDefinitionKt.indexKey(beanDefinition47.getPrimaryType(), null, qualifier47);
        FactoryInstanceFactory factoryInstance34 = new FactoryInstanceFactory(beanDefinition47);
        module.saveMapping(indexKey47, factoryInstance34);
        new Pair(module, factoryInstance34);
        // Block 48: PhoneConfirmation factory over Scheduler and MobPayCardManager.
        PhoneConfirmationDefinition phoneConfirmationDefinition = PhoneConfirmationDefinition.INSTANCE;
        Qualifier qualifier48 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes48 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition48 = new BeanDefinition(qualifier48, Reflection.getOrCreateKotlinClass(PhoneConfirmation.class), null, phoneConfirmationDefinition, kind2, secondaryTypes48);
        String indexKey48 = BeanDefinitionKt.indexKey(beanDefinition48.getPrimaryType(), null, qualifier48);
        FactoryInstanceFactory factoryInstance35 = new FactoryInstanceFactory(beanDefinition48);
        module.saveMapping(indexKey48, factoryInstance35);
        new Pair(module, factoryInstance35);
        // Block 49: ThresholdLimit factory, which uses MobPayCardManager rather than
        // ThresholdsUseCase.
        ThresholdLimitDefinition thresholdLimitDefinition = ThresholdLimitDefinition.INSTANCE;
        Qualifier qualifier49 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes49 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition49 = new BeanDefinition(qualifier49, Reflection.getOrCreateKotlinClass(ThresholdLimit.class), null, thresholdLimitDefinition, kind2, secondaryTypes49);
        String indexKey49 = BeanDefinitionKt.indexKey(beanDefinition49.getPrimaryType(), null, qualifier49);
        FactoryInstanceFactory factoryInstance36 = new FactoryInstanceFactory(beanDefinition49);
        module.saveMapping(indexKey49, factoryInstance36);
        new Pair(module, factoryInstance36);
        // Block 50, the last: CardInterstitialFlag singleton over Preferences, a type this module
        // does not register. Every holder of the flag gets the same object.
        ServiceHolderDefinition serviceHolderDefinition = ServiceHolderDefinition.INSTANCE;
        Qualifier qualifier50 = qualifierProvider.getRootScopeQualifier();
        List secondaryTypes50 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition50 = new BeanDefinition(qualifier50, Reflection.getOrCreateKotlinClass(CardInterstitialFlag.class), null, serviceHolderDefinition, kind, secondaryTypes50);
        String indexKey50 = BeanDefinitionKt.indexKey(beanDefinition50.getPrimaryType(), null, qualifierProvider.getRootScopeQualifier());
        SingleInstanceFactory singleInstance14 = new SingleInstanceFactory(beanDefinition50);
        module.saveMapping(indexKey50, singleInstance14);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstance14);
        }
        new Pair(module, singleInstance14);
    }
}
