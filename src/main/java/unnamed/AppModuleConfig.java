package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * Module body handed to module$default in AppModuleKt. The constructor passes arity 1 because the
 * body takes one argument, the Module being filled.
 */
final class AppModuleConfig extends Lambda implements Function1 {
    public static final AppModuleConfig INSTANCE = new AppModuleConfig();

    AppModuleConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        configure((Module) obj);
        return Unit.INSTANCE;
    }

    /**
     * Registers every definition of this module. No definition lambda is invoked here, so a
     * definition may rely on a type registered further down; its own lookups run only when that
     * lambda runs.
     */
    public final void configure(@NotNull Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Runs first, adding CardState and SessionState before the definitions below.
        AppModuleKt.registerDefinitions(module);
        PreferencesDefinition preferencesDefinition = PreferencesDefinition.INSTANCE;
        // kind holds Singleton for every later block that passes it. Changing one of those blocks
        // to kind2 would give each requester its own copy instead of the shared one.
        Kind kind = Kind.Singleton;
        // All definitions take their qualifier from this one provider, so none here is told apart
        // by qualifier.
        Qualifiers.QualifierProvider qualifierProvider = Qualifiers.DEFAULT;
        Qualifier qualifier = qualifierProvider.getQualifier();
        // Every block passes an empty list, so each instance is bound only to the class named in
        // its BeanDefinition, never to its concrete class or other interfaces.
        List secondaryTypes = CollectionsKt.emptyList();
        // CardRepository singleton built by PreferencesDefinition. CardDataRepository,
        // CardCodeDecoder, ThresholdsUseCase, WalletSyncUseCase, the card use case and the Faq and
        // Insurance presenters all receive this one instance.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(CardRepository.class), null, preferencesDefinition, kind, secondaryTypes);
        // The index key comes from this definition and the qualifier. The holder created next must
        // wrap the same BeanDefinition the key came from.
        String indexKey = IndexKeys.indexKey(beanDefinition.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance = new SingleInstanceFactory(beanDefinition);
        Module.g(module, indexKey, singleInstance, false, 4, null);
        // Singleton blocks end with this conditional step and factory blocks never have it. When
        // adding a singleton, copy a singleton block, not a factory block.
        if (module.a()) {
            module.b().add(singleInstance);
        }
        new Pair(module, singleInstance);
        // MobPayRepository singleton built by PaymentSyncDefinition. MobPayCardManager,
        // WalletSyncUseCase and the card use case share it.
        PaymentSyncDefinition paymentSyncDefinition = PaymentSyncDefinition.INSTANCE;
        Qualifier qualifier2 = qualifierProvider.getQualifier();
        List secondaryTypes2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(MobPayRepository.class), null, paymentSyncDefinition, kind, secondaryTypes2);
        String indexKey2 = IndexKeys.indexKey(beanDefinition2.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance2 = new SingleInstanceFactory(beanDefinition2);
        Module.g(module, indexKey2, singleInstance2, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance2);
        }
        new Pair(module, singleInstance2);
        // CardOperations singleton. Its lambda runs once, so the use case, manager, AppConfig and
        // Logger it receives are fixed at first creation.
        CardOperationsDefinition cardOperationsDefinition = CardOperationsDefinition.INSTANCE;
        Qualifier qualifier3 = qualifierProvider.getQualifier();
        List secondaryTypes3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(CardOperations.class), null, cardOperationsDefinition, kind, secondaryTypes3);
        String indexKey3 = IndexKeys.indexKey(beanDefinition3.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance3 = new SingleInstanceFactory(beanDefinition3);
        Module.g(module, indexKey3, singleInstance3, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance3);
        }
        new Pair(module, singleInstance3);
        // Card use case singleton. The class is named with its full package here and in every
        // lambda that takes it; a request by any other class does not match this binding.
        CardUseCaseDefinition cardUseCaseDefinition = CardUseCaseDefinition.INSTANCE;
        Qualifier qualifier4 = qualifierProvider.getQualifier();
        List secondaryTypes4 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition4 = new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, cardUseCaseDefinition, kind, secondaryTypes4);
        String indexKey4 = IndexKeys.indexKey(beanDefinition4.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance4 = new SingleInstanceFactory(beanDefinition4);
        Module.g(module, indexKey4, singleInstance4, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance4);
        }
        new Pair(module, singleInstance4);
        // WalletSyncUseCase singleton, shared by the three Samsung presenters.
        WalletSyncDefinition walletSyncDefinition = WalletSyncDefinition.INSTANCE;
        Qualifier qualifier5 = qualifierProvider.getQualifier();
        List secondaryTypes5 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition5 = new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, walletSyncDefinition, kind, secondaryTypes5);
        String indexKey5 = IndexKeys.indexKey(beanDefinition5.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance5 = new SingleInstanceFactory(beanDefinition5);
        Module.g(module, indexKey5, singleInstance5, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance5);
        }
        new Pair(module, singleInstance5);
        // NfcState singleton, so the NFC system service is looked up at most once.
        NfcManagerDefinition nfcManagerDefinition = NfcManagerDefinition.INSTANCE;
        Qualifier qualifier6 = qualifierProvider.getQualifier();
        List secondaryTypes6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(NfcState.class), null, nfcManagerDefinition, kind, secondaryTypes6);
        String indexKey6 = IndexKeys.indexKey(beanDefinition6.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance6 = new SingleInstanceFactory(beanDefinition6);
        Module.g(module, indexKey6, singleInstance6, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance6);
        }
        new Pair(module, singleInstance6);
        // CardDataProvider singleton with no dependencies of its own. CardDataRepository,
        // MobPayCardManager, ThresholdsUseCase and the card use case share it.
        ConfigHolderDefinition configHolderDefinition = ConfigHolderDefinition.INSTANCE;
        Qualifier qualifier7 = qualifierProvider.getQualifier();
        List secondaryTypes7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, configHolderDefinition, kind, secondaryTypes7);
        String indexKey7 = IndexKeys.indexKey(beanDefinition7.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance7 = new SingleInstanceFactory(beanDefinition7);
        Module.g(module, indexKey7, singleInstance7, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance7);
        }
        new Pair(module, singleInstance7);
        // From here kind2 marks factories. Each request runs the lambda again and returns a new
        // presenter, so presenters never share state through this module.
        ManageDefinition manageDefinition = ManageDefinition.INSTANCE;
        Kind kind2 = Kind.Factory;
        Qualifier qualifier8 = qualifierProvider.getQualifier();
        List secondaryTypes8 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition8 = new BeanDefinition(qualifier8, Reflection.getOrCreateKotlinClass(Manage.class), null, manageDefinition, kind2, secondaryTypes8);
        // Factory blocks pass their own qualifier variable to the key, while singleton blocks ask
        // the provider again. Both come from the same provider.
        String indexKey8 = IndexKeys.indexKey(beanDefinition8.b(), null, qualifier8);
        // Factory holder; no conditional step follows it, unlike the singleton blocks.
        FactoryInstance factoryInstance = new FactoryInstance(beanDefinition8);
        Module.g(module, indexKey8, factoryInstance, false, 4, null);
        new Pair(module, factoryInstance);
        // WalletCard factory, built on the card use case singleton.
        WalletCardDefinition walletCardDefinition = WalletCardDefinition.INSTANCE;
        Qualifier qualifier9 = qualifierProvider.getQualifier();
        List secondaryTypes9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition(qualifier9, Reflection.getOrCreateKotlinClass(WalletCard.class), null, walletCardDefinition, kind2, secondaryTypes9);
        String indexKey9 = IndexKeys.indexKey(beanDefinition9.b(), null, qualifier9);
        FactoryInstance factoryInstance2 = new FactoryInstance(beanDefinition9);
        Module.g(module, indexKey9, factoryInstance2, false, 4, null);
        new Pair(module, factoryInstance2);
        // ClientFactory is a factory binding, so each request gets a new DefaultClientFactory
        // rather than a shared one.
        ClientFactoryDefinition clientFactoryDefinition = ClientFactoryDefinition.INSTANCE;
        Qualifier qualifier10 = qualifierProvider.getQualifier();
        List secondaryTypes10 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition10 = new BeanDefinition(qualifier10, Reflection.getOrCreateKotlinClass(ClientFactory.class), null, clientFactoryDefinition, kind2, secondaryTypes10);
        String indexKey10 = IndexKeys.indexKey(beanDefinition10.b(), null, qualifier10);
        FactoryInstance factoryInstance3 = new FactoryInstance(beanDefinition10);
        Module.g(module, indexKey10, factoryInstance3, false, 4, null);
        new Pair(module, factoryInstance3);
        // Bound as MenuViewModel; each request creates a new CardMenuPresenter with nine
        // dependencies.
        MenuViewModelDefinition menuViewModelDefinition = MenuViewModelDefinition.INSTANCE;
        Qualifier qualifier11 = qualifierProvider.getQualifier();
        List secondaryTypes11 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition11 = new BeanDefinition(qualifier11, Reflection.getOrCreateKotlinClass(MenuViewModel.class), null, menuViewModelDefinition, kind2, secondaryTypes11);
        String indexKey11 = IndexKeys.indexKey(beanDefinition11.b(), null, qualifier11);
        FactoryInstance factoryInstance4 = new FactoryInstance(beanDefinition11);
        Module.g(module, indexKey11, factoryInstance4, false, 4, null);
        new Pair(module, factoryInstance4);
        // FeatureNotAllowed factory, built from Scheduler and the card use case singleton.
        FeatureNotAllowedDefinition featureNotAllowedDefinition = FeatureNotAllowedDefinition.INSTANCE;
        Qualifier qualifier12 = qualifierProvider.getQualifier();
        List secondaryTypes12 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition12 = new BeanDefinition(qualifier12, Reflection.getOrCreateKotlinClass(FeatureNotAllowed.class), null, featureNotAllowedDefinition, kind2, secondaryTypes12);
        String indexKey12 = IndexKeys.indexKey(beanDefinition12.b(), null, qualifier12);
        FactoryInstance factoryInstance5 = new FactoryInstance(beanDefinition12);
        Module.g(module, indexKey12, factoryInstance5, false, 4, null);
        new Pair(module, factoryInstance5);
        // CardDataRepository singleton built by CacheDefinition. BlockingRepository and the
        // blocking, disclaimer, cancellation, order result, journey, electronic, config, card
        // issue and expense factories all receive this one instance.
        CacheDefinition cacheDefinition = CacheDefinition.INSTANCE;
        Qualifier qualifier13 = qualifierProvider.getQualifier();
        List secondaryTypes13 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition13 = new BeanDefinition(qualifier13, Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, cacheDefinition, kind, secondaryTypes13);
        String indexKey13 = IndexKeys.indexKey(beanDefinition13.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance8 = new SingleInstanceFactory(beanDefinition13);
        Module.g(module, indexKey13, singleInstance8, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance8);
        }
        new Pair(module, singleInstance8);
        // BlockingRepository singleton. It depends on CardDataRepository, registered just above,
        // but order does not matter here because nothing is resolved during registration.
        BlockingRepositoryDefinition blockingRepositoryDefinition = BlockingRepositoryDefinition.INSTANCE;
        Qualifier qualifier14 = qualifierProvider.getQualifier();
        List secondaryTypes14 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition14 = new BeanDefinition(qualifier14, Reflection.getOrCreateKotlinClass(BlockingRepository.class), null, blockingRepositoryDefinition, kind, secondaryTypes14);
        String indexKey14 = IndexKeys.indexKey(beanDefinition14.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance9 = new SingleInstanceFactory(beanDefinition14);
        Module.g(module, indexKey14, singleInstance9, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance9);
        }
        new Pair(module, singleInstance9);
        // Blocking factory; its presenter takes both CardDataRepository and BlockingRepository.
        BlockingDefinition blockingDefinition = BlockingDefinition.INSTANCE;
        Qualifier qualifier15 = qualifierProvider.getQualifier();
        List secondaryTypes15 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition15 = new BeanDefinition(qualifier15, Reflection.getOrCreateKotlinClass(Blocking.class), null, blockingDefinition, kind2, secondaryTypes15);
        String indexKey15 = IndexKeys.indexKey(beanDefinition15.b(), null, qualifier15);
        FactoryInstance factoryInstance6 = new FactoryInstance(beanDefinition15);
        Module.g(module, indexKey15, factoryInstance6, false, 4, null);
        new Pair(module, factoryInstance6);
        // Disclaimer factory for the blocking flow; its presenter takes CardDataRepository and the
        // card use case.
        DisclaimerDefinition disclaimerDefinition = DisclaimerDefinition.INSTANCE;
        Qualifier qualifier16 = qualifierProvider.getQualifier();
        List secondaryTypes16 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition16 = new BeanDefinition(qualifier16, Reflection.getOrCreateKotlinClass(Disclaimer.class), null, disclaimerDefinition, kind2, secondaryTypes16);
        String indexKey16 = IndexKeys.indexKey(beanDefinition16.b(), null, qualifier16);
        FactoryInstance factoryInstance7 = new FactoryInstance(beanDefinition16);
        Module.g(module, indexKey16, factoryInstance7, false, 4, null);
        new Pair(module, factoryInstance7);
        // Bound as Config; each request creates a new DefaultConfig.
        ConfigDefinition configDefinition = ConfigDefinition.INSTANCE;
        Qualifier qualifier17 = qualifierProvider.getQualifier();
        List secondaryTypes17 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition17 = new BeanDefinition(qualifier17, Reflection.getOrCreateKotlinClass(Config.class), null, configDefinition, kind2, secondaryTypes17);
        String indexKey17 = IndexKeys.indexKey(beanDefinition17.b(), null, qualifier17);
        FactoryInstance factoryInstance8 = new FactoryInstance(beanDefinition17);
        Module.g(module, indexKey17, factoryInstance8, false, 4, null);
        new Pair(module, factoryInstance8);
        // Bound as Presenter; the lambda returns a CancellationPresenter.
        PresenterDefinition presenterDefinition2 = PresenterDefinition.INSTANCE;
        Qualifier qualifier18 = qualifierProvider.getQualifier();
        List secondaryTypes18 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition18 = new BeanDefinition(qualifier18, Reflection.getOrCreateKotlinClass(Presenter.class), null, presenterDefinition2, kind2, secondaryTypes18);
        String indexKey18 = IndexKeys.indexKey(beanDefinition18.b(), null, qualifier18);
        FactoryInstance factoryInstance9 = new FactoryInstance(beanDefinition18);
        Module.g(module, indexKey18, factoryInstance9, false, 4, null);
        new Pair(module, factoryInstance9);
        // OrderResult factory, sharing CardDataRepository with the other blocking screens.
        OrderResultDefinition orderResultDefinition = OrderResultDefinition.INSTANCE;
        Qualifier qualifier19 = qualifierProvider.getQualifier();
        List secondaryTypes19 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition19 = new BeanDefinition(qualifier19, Reflection.getOrCreateKotlinClass(OrderResult.class), null, orderResultDefinition, kind2, secondaryTypes19);
        String indexKey19 = IndexKeys.indexKey(beanDefinition19.b(), null, qualifier19);
        FactoryInstance factoryInstance10 = new FactoryInstance(beanDefinition19);
        Module.g(module, indexKey19, factoryInstance10, false, 4, null);
        new Pair(module, factoryInstance10);
        // BlockingResult factory, also built on the shared CardDataRepository.
        BlockingResultDefinition blockingResultDefinition = BlockingResultDefinition.INSTANCE;
        Qualifier qualifier20 = qualifierProvider.getQualifier();
        List secondaryTypes20 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition20 = new BeanDefinition(qualifier20, Reflection.getOrCreateKotlinClass(BlockingResult.class), null, blockingResultDefinition, kind2, secondaryTypes20);
        String indexKey20 = IndexKeys.indexKey(beanDefinition20.b(), null, qualifier20);
        FactoryInstance factoryInstance11 = new FactoryInstance(beanDefinition20);
        Module.g(module, indexKey20, factoryInstance11, false, 4, null);
        new Pair(module, factoryInstance11);
        // Journey factory returning DefaultJourney.
        JourneyDefinition journeyDefinition = JourneyDefinition.INSTANCE;
        Qualifier qualifier21 = qualifierProvider.getQualifier();
        List secondaryTypes21 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition21 = new BeanDefinition(qualifier21, Reflection.getOrCreateKotlinClass(Journey.class), null, journeyDefinition, kind2, secondaryTypes21);
        String indexKey21 = IndexKeys.indexKey(beanDefinition21.b(), null, qualifier21);
        FactoryInstance factoryInstance12 = new FactoryInstance(beanDefinition21);
        Module.g(module, indexKey21, factoryInstance12, false, 4, null);
        new Pair(module, factoryInstance12);
        // Electronic factory returning DefaultElectronic.
        ElectronicDefinition electronicDefinition = ElectronicDefinition.INSTANCE;
        Qualifier qualifier22 = qualifierProvider.getQualifier();
        List secondaryTypes22 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition22 = new BeanDefinition(qualifier22, Reflection.getOrCreateKotlinClass(Electronic.class), null, electronicDefinition, kind2, secondaryTypes22);
        String indexKey22 = IndexKeys.indexKey(beanDefinition22.b(), null, qualifier22);
        FactoryInstance factoryInstance13 = new FactoryInstance(beanDefinition22);
        Module.g(module, indexKey22, factoryInstance13, false, 4, null);
        new Pair(module, factoryInstance13);
        // ThresholdsUseCase singleton. The Balance, OnboardingView, ThresholdsContract, Details,
        // Increase, ParentChildModification, Selection and ModificationLimitView factories share
        // it.
        ThresholdsDefinition thresholdsDefinition = ThresholdsDefinition.INSTANCE;
        Qualifier qualifier23 = qualifierProvider.getQualifier();
        List secondaryTypes23 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition23 = new BeanDefinition(qualifier23, Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, thresholdsDefinition, kind, secondaryTypes23);
        String indexKey23 = IndexKeys.indexKey(beanDefinition23.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance10 = new SingleInstanceFactory(beanDefinition23);
        Module.g(module, indexKey23, singleInstance10, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance10);
        }
        new Pair(module, singleInstance10);
        // Balance factory, built on both use case singletons.
        BalanceDefinition balanceDefinition = BalanceDefinition.INSTANCE;
        Qualifier qualifier24 = qualifierProvider.getQualifier();
        List secondaryTypes24 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition24 = new BeanDefinition(qualifier24, Reflection.getOrCreateKotlinClass(Balance.class), null, balanceDefinition, kind2, secondaryTypes24);
        String indexKey24 = IndexKeys.indexKey(beanDefinition24.b(), null, qualifier24);
        FactoryInstance factoryInstance14 = new FactoryInstance(beanDefinition24);
        Module.g(module, indexKey24, factoryInstance14, false, 4, null);
        new Pair(module, factoryInstance14);
        // Bound as OnboardingView, so requests must ask for OnboardingView. The lambda returns a
        // ProgressPresenter.
        ProgressDefinition progressDefinition = ProgressDefinition.INSTANCE;
        Qualifier qualifier25 = qualifierProvider.getQualifier();
        List secondaryTypes25 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition25 = new BeanDefinition(qualifier25, Reflection.getOrCreateKotlinClass(OnboardingView.class), null, progressDefinition, kind2, secondaryTypes25);
        String indexKey25 = IndexKeys.indexKey(beanDefinition25.b(), null, qualifier25);
        FactoryInstance factoryInstance15 = new FactoryInstance(beanDefinition25);
        Module.g(module, indexKey25, factoryInstance15, false, 4, null);
        new Pair(module, factoryInstance15);
        // Bound as ThresholdsContract; the lambda returns a ParentChildPresenter.
        ParentChildDefinition parentChildDefinition = ParentChildDefinition.INSTANCE;
        Qualifier qualifier26 = qualifierProvider.getQualifier();
        List secondaryTypes26 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition26 = new BeanDefinition(qualifier26, Reflection.getOrCreateKotlinClass(ThresholdsContract.class), null, parentChildDefinition, kind2, secondaryTypes26);
        String indexKey26 = IndexKeys.indexKey(beanDefinition26.b(), null, qualifier26);
        FactoryInstance factoryInstance16 = new FactoryInstance(beanDefinition26);
        Module.g(module, indexKey26, factoryInstance16, false, 4, null);
        new Pair(module, factoryInstance16);
        // Details factory on the shared ThresholdsUseCase.
        DetailsDefinition detailsDefinition = DetailsDefinition.INSTANCE;
        Qualifier qualifier27 = qualifierProvider.getQualifier();
        List secondaryTypes27 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition27 = new BeanDefinition(qualifier27, Reflection.getOrCreateKotlinClass(Details.class), null, detailsDefinition, kind2, secondaryTypes27);
        String indexKey27 = IndexKeys.indexKey(beanDefinition27.b(), null, qualifier27);
        FactoryInstance factoryInstance17 = new FactoryInstance(beanDefinition27);
        Module.g(module, indexKey27, factoryInstance17, false, 4, null);
        new Pair(module, factoryInstance17);
        // Increase factory; its lambda leaves the fourth constructor parameter at its default.
        IncreaseDefinition increaseDefinition = IncreaseDefinition.INSTANCE;
        Qualifier qualifier28 = qualifierProvider.getQualifier();
        List secondaryTypes28 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition28 = new BeanDefinition(qualifier28, Reflection.getOrCreateKotlinClass(Increase.class), null, increaseDefinition, kind2, secondaryTypes28);
        String indexKey28 = IndexKeys.indexKey(beanDefinition28.b(), null, qualifier28);
        FactoryInstance factoryInstance18 = new FactoryInstance(beanDefinition28);
        Module.g(module, indexKey28, factoryInstance18, false, 4, null);
        new Pair(module, factoryInstance18);
        // ParentChildModification factory on the shared ThresholdsUseCase.
        ParentChildModificationDefinition parentChildModificationDefinition = ParentChildModificationDefinition.INSTANCE;
        Qualifier qualifier29 = qualifierProvider.getQualifier();
        List secondaryTypes29 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition29 = new BeanDefinition(qualifier29, Reflection.getOrCreateKotlinClass(ParentChildModification.class), null, parentChildModificationDefinition, kind2, secondaryTypes29);
        String indexKey29 = IndexKeys.indexKey(beanDefinition29.b(), null, qualifier29);
        FactoryInstance factoryInstance19 = new FactoryInstance(beanDefinition29);
        Module.g(module, indexKey29, factoryInstance19, false, 4, null);
        new Pair(module, factoryInstance19);
        // Selection factory; its lambda leaves two constructor parameters at their defaults.
        SelectionDefinition selectionDefinition = SelectionDefinition.INSTANCE;
        Qualifier qualifier30 = qualifierProvider.getQualifier();
        List secondaryTypes30 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition30 = new BeanDefinition(qualifier30, Reflection.getOrCreateKotlinClass(Selection.class), null, selectionDefinition, kind2, secondaryTypes30);
        String indexKey30 = IndexKeys.indexKey(beanDefinition30.b(), null, qualifier30);
        FactoryInstance factoryInstance20 = new FactoryInstance(beanDefinition30);
        Module.g(module, indexKey30, factoryInstance20, false, 4, null);
        new Pair(module, factoryInstance20);
        // Bound as ModificationLimitView. Its lambda reads a string resource, so it needs the
        // Android context registered with Koin.
        ParentChildResultDefinition parentChildResultDefinition = ParentChildResultDefinition.INSTANCE;
        Qualifier qualifier31 = qualifierProvider.getQualifier();
        List secondaryTypes31 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition31 = new BeanDefinition(qualifier31, Reflection.getOrCreateKotlinClass(ModificationLimitView.class), null, parentChildResultDefinition, kind2, secondaryTypes31);
        String indexKey31 = IndexKeys.indexKey(beanDefinition31.b(), null, qualifier31);
        FactoryInstance factoryInstance21 = new FactoryInstance(beanDefinition31);
        Module.g(module, indexKey31, factoryInstance21, false, 4, null);
        new Pair(module, factoryInstance21);
        // CardCodeDecoder singleton built by LocalStoreDefinition; every SecretCodePresenter
        // receives this same decoder.
        LocalStoreDefinition localStoreDefinition = LocalStoreDefinition.INSTANCE;
        Qualifier qualifier32 = qualifierProvider.getQualifier();
        List secondaryTypes32 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition32 = new BeanDefinition(qualifier32, Reflection.getOrCreateKotlinClass(CardCodeDecoder.class), null, localStoreDefinition, kind, secondaryTypes32);
        String indexKey32 = IndexKeys.indexKey(beanDefinition32.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance11 = new SingleInstanceFactory(beanDefinition32);
        Module.g(module, indexKey32, singleInstance11, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance11);
        }
        new Pair(module, singleInstance11);
        // SecretCode factory; a new presenter per request around the shared decoder.
        SecretCodeDefinition secretCodeDefinition = SecretCodeDefinition.INSTANCE;
        Qualifier qualifier33 = qualifierProvider.getQualifier();
        List secondaryTypes33 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition33 = new BeanDefinition(qualifier33, Reflection.getOrCreateKotlinClass(SecretCode.class), null, secretCodeDefinition, kind2, secondaryTypes33);
        String indexKey33 = IndexKeys.indexKey(beanDefinition33.b(), null, qualifier33);
        FactoryInstance factoryInstance22 = new FactoryInstance(beanDefinition33);
        Module.g(module, indexKey33, factoryInstance22, false, 4, null);
        new Pair(module, factoryInstance22);
        // Bound as CardActionView; the lambda returns a SamsungPresenter.
        SamsungDefinition samsungDefinition = SamsungDefinition.INSTANCE;
        Qualifier qualifier34 = qualifierProvider.getQualifier();
        List secondaryTypes34 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition34 = new BeanDefinition(qualifier34, Reflection.getOrCreateKotlinClass(CardActionView.class), null, samsungDefinition, kind2, secondaryTypes34);
        String indexKey34 = IndexKeys.indexKey(beanDefinition34.b(), null, qualifier34);
        FactoryInstance factoryInstance23 = new FactoryInstance(beanDefinition34);
        Module.g(module, indexKey34, factoryInstance23, false, 4, null);
        new Pair(module, factoryInstance23);
        // SamsungConfirmation factory on the shared WalletSyncUseCase.
        SamsungConfirmationDefinition samsungConfirmationDefinition = SamsungConfirmationDefinition.INSTANCE;
        Qualifier qualifier35 = qualifierProvider.getQualifier();
        List secondaryTypes35 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition35 = new BeanDefinition(qualifier35, Reflection.getOrCreateKotlinClass(SamsungConfirmation.class), null, samsungConfirmationDefinition, kind2, secondaryTypes35);
        String indexKey35 = IndexKeys.indexKey(beanDefinition35.b(), null, qualifier35);
        FactoryInstance factoryInstance24 = new FactoryInstance(beanDefinition35);
        Module.g(module, indexKey35, factoryInstance24, false, 4, null);
        new Pair(module, factoryInstance24);
        // SamsungVerification factory on the shared WalletSyncUseCase.
        SamsungVerificationDefinition samsungVerificationDefinition = SamsungVerificationDefinition.INSTANCE;
        Qualifier qualifier36 = qualifierProvider.getQualifier();
        List secondaryTypes36 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition36 = new BeanDefinition(qualifier36, Reflection.getOrCreateKotlinClass(SamsungVerification.class), null, samsungVerificationDefinition, kind2, secondaryTypes36);
        String indexKey36 = IndexKeys.indexKey(beanDefinition36.b(), null, qualifier36);
        FactoryInstance factoryInstance25 = new FactoryInstance(beanDefinition36);
        Module.g(module, indexKey36, factoryInstance25, false, 4, null);
        new Pair(module, factoryInstance25);
        // Faq factory; its presenter takes the CardRepository singleton directly.
        FaqDefinition faqDefinition = FaqDefinition.INSTANCE;
        Qualifier qualifier37 = qualifierProvider.getQualifier();
        List secondaryTypes37 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition37 = new BeanDefinition(qualifier37, Reflection.getOrCreateKotlinClass(Faq.class), null, faqDefinition, kind2, secondaryTypes37);
        String indexKey37 = IndexKeys.indexKey(beanDefinition37.b(), null, qualifier37);
        FactoryInstance factoryInstance26 = new FactoryInstance(beanDefinition37);
        Module.g(module, indexKey37, factoryInstance26, false, 4, null);
        new Pair(module, factoryInstance26);
        // Insurance factory; its presenter takes both the card use case and CardRepository.
        InsuranceDefinition insuranceDefinition = InsuranceDefinition.INSTANCE;
        Qualifier qualifier38 = qualifierProvider.getQualifier();
        List secondaryTypes38 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition38 = new BeanDefinition(qualifier38, Reflection.getOrCreateKotlinClass(Insurance.class), null, insuranceDefinition, kind2, secondaryTypes38);
        String indexKey38 = IndexKeys.indexKey(beanDefinition38.b(), null, qualifier38);
        FactoryInstance factoryInstance27 = new FactoryInstance(beanDefinition38);
        Module.g(module, indexKey38, factoryInstance27, false, 4, null);
        new Pair(module, factoryInstance27);
        // MobPayRouter singleton built by MobPayStateDefinition from MobPayCardManager.
        MobPayStateDefinition mobPayStateDefinition = MobPayStateDefinition.INSTANCE;
        Qualifier qualifier39 = qualifierProvider.getQualifier();
        List secondaryTypes39 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition39 = new BeanDefinition(qualifier39, Reflection.getOrCreateKotlinClass(MobPayRouter.class), null, mobPayStateDefinition, kind, secondaryTypes39);
        String indexKey39 = IndexKeys.indexKey(beanDefinition39.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance12 = new SingleInstanceFactory(beanDefinition39);
        Module.g(module, indexKey39, singleInstance12, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance12);
        }
        new Pair(module, singleInstance12);
        // MobPayCardManager singleton built by MobPayServiceDefinition. CardOperations,
        // MobPayRouter and the mobile-payment, menu and manage presenters share this instance.
        MobPayServiceDefinition mobPayServiceDefinition = MobPayServiceDefinition.INSTANCE;
        Qualifier qualifier40 = qualifierProvider.getQualifier();
        List secondaryTypes40 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition40 = new BeanDefinition(qualifier40, Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, mobPayServiceDefinition, kind, secondaryTypes40);
        String indexKey40 = IndexKeys.indexKey(beanDefinition40.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance13 = new SingleInstanceFactory(beanDefinition40);
        Module.g(module, indexKey40, singleInstance13, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance13);
        }
        new Pair(module, singleInstance13);
        // MobPay factory; its presenter receives both the manager and router singletons.
        MobPayDefinition mobPayDefinition = MobPayDefinition.INSTANCE;
        Qualifier qualifier41 = qualifierProvider.getQualifier();
        List secondaryTypes41 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition41 = new BeanDefinition(qualifier41, Reflection.getOrCreateKotlinClass(MobPay.class), null, mobPayDefinition, kind2, secondaryTypes41);
        String indexKey41 = IndexKeys.indexKey(beanDefinition41.b(), null, qualifier41);
        FactoryInstance factoryInstance28 = new FactoryInstance(beanDefinition41);
        Module.g(module, indexKey41, factoryInstance28, false, 4, null);
        new Pair(module, factoryInstance28);
        // Eula and MobPayEula below are separate bindings with separate lambdas.
        EulaDefinition eulaDefinition = EulaDefinition.INSTANCE;
        Qualifier qualifier42 = qualifierProvider.getQualifier();
        List secondaryTypes42 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition42 = new BeanDefinition(qualifier42, Reflection.getOrCreateKotlinClass(Eula.class), null, eulaDefinition, kind2, secondaryTypes42);
        String indexKey42 = IndexKeys.indexKey(beanDefinition42.b(), null, qualifier42);
        FactoryInstance factoryInstance29 = new FactoryInstance(beanDefinition42);
        Module.g(module, indexKey42, factoryInstance29, false, 4, null);
        new Pair(module, factoryInstance29);
        // MobPayEula factory returning an EulaPresenter.
        MobPayEulaDefinition mobPayEulaDefinition = MobPayEulaDefinition.INSTANCE;
        Qualifier qualifier43 = qualifierProvider.getQualifier();
        List secondaryTypes43 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition43 = new BeanDefinition(qualifier43, Reflection.getOrCreateKotlinClass(MobPayEula.class), null, mobPayEulaDefinition, kind2, secondaryTypes43);
        String indexKey43 = IndexKeys.indexKey(beanDefinition43.b(), null, qualifier43);
        FactoryInstance factoryInstance30 = new FactoryInstance(beanDefinition43);
        Module.g(module, indexKey43, factoryInstance30, false, 4, null);
        new Pair(module, factoryInstance30);
        // Bound as MobPayCardsState; each request builds a new DefaultMobPayCardsState.
        MobPayBlockDefinition mobPayBlockDefinition = MobPayBlockDefinition.INSTANCE;
        Qualifier qualifier44 = qualifierProvider.getQualifier();
        List secondaryTypes44 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition44 = new BeanDefinition(qualifier44, Reflection.getOrCreateKotlinClass(MobPayCardsState.class), null, mobPayBlockDefinition, kind2, secondaryTypes44);
        String indexKey44 = IndexKeys.indexKey(beanDefinition44.b(), null, qualifier44);
        FactoryInstance factoryInstance31 = new FactoryInstance(beanDefinition44);
        Module.g(module, indexKey44, factoryInstance31, false, 4, null);
        new Pair(module, factoryInstance31);
        // CardIssue factory on the shared CardDataRepository.
        CardIssueDefinition cardIssueDefinition = CardIssueDefinition.INSTANCE;
        Qualifier qualifier45 = qualifierProvider.getQualifier();
        List secondaryTypes45 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition45 = new BeanDefinition(qualifier45, Reflection.getOrCreateKotlinClass(CardIssue.class), null, cardIssueDefinition, kind2, secondaryTypes45);
        String indexKey45 = IndexKeys.indexKey(beanDefinition45.b(), null, qualifier45);
        FactoryInstance factoryInstance32 = new FactoryInstance(beanDefinition45);
        Module.g(module, indexKey45, factoryInstance32, false, 4, null);
        new Pair(module, factoryInstance32);
        // Bound as PhoneSettings; the lambda returns a ListPresenter.
        PhoneSettingsDefinition phoneSettingsDefinition = PhoneSettingsDefinition.INSTANCE;
        Qualifier qualifier46 = qualifierProvider.getQualifier();
        List secondaryTypes46 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition46 = new BeanDefinition(qualifier46, Reflection.getOrCreateKotlinClass(PhoneSettings.class), null, phoneSettingsDefinition, kind2, secondaryTypes46);
        String indexKey46 = IndexKeys.indexKey(beanDefinition46.b(), null, qualifier46);
        FactoryInstance factoryInstance33 = new FactoryInstance(beanDefinition46);
        Module.g(module, indexKey46, factoryInstance33, false, 4, null);
        new Pair(module, factoryInstance33);
        // CardExpense factory with five dependencies.
        CardExpenseDefinition cardExpenseDefinition = CardExpenseDefinition.INSTANCE;
        Qualifier qualifier47 = qualifierProvider.getQualifier();
        List secondaryTypes47 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition47 = new BeanDefinition(qualifier47, Reflection.getOrCreateKotlinClass(CardExpense.class), null, cardExpenseDefinition, kind2, secondaryTypes47);
        String indexKey47 = IndexKeys.indexKey(beanDefinition47.b(), null, qualifier47);
        FactoryInstance factoryInstance34 = new FactoryInstance(beanDefinition47);
        Module.g(module, indexKey47, factoryInstance34, false, 4, null);
        new Pair(module, factoryInstance34);
        // PhoneConfirmation factory on the shared MobPayCardManager.
        PhoneConfirmationDefinition phoneConfirmationDefinition = PhoneConfirmationDefinition.INSTANCE;
        Qualifier qualifier48 = qualifierProvider.getQualifier();
        List secondaryTypes48 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition48 = new BeanDefinition(qualifier48, Reflection.getOrCreateKotlinClass(PhoneConfirmation.class), null, phoneConfirmationDefinition, kind2, secondaryTypes48);
        String indexKey48 = IndexKeys.indexKey(beanDefinition48.b(), null, qualifier48);
        FactoryInstance factoryInstance35 = new FactoryInstance(beanDefinition48);
        Module.g(module, indexKey48, factoryInstance35, false, 4, null);
        new Pair(module, factoryInstance35);
        // ThresholdLimit factory, built on MobPayCardManager rather than ThresholdsUseCase.
        ThresholdLimitDefinition thresholdLimitDefinition = ThresholdLimitDefinition.INSTANCE;
        Qualifier qualifier49 = qualifierProvider.getQualifier();
        List secondaryTypes49 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition49 = new BeanDefinition(qualifier49, Reflection.getOrCreateKotlinClass(ThresholdLimit.class), null, thresholdLimitDefinition, kind2, secondaryTypes49);
        String indexKey49 = IndexKeys.indexKey(beanDefinition49.b(), null, qualifier49);
        FactoryInstance factoryInstance36 = new FactoryInstance(beanDefinition49);
        Module.g(module, indexKey49, factoryInstance36, false, 4, null);
        new Pair(module, factoryInstance36);
        // CardInterstitialFlag singleton built by ServiceHolderDefinition from Preferences.
        ServiceHolderDefinition serviceHolderDefinition = ServiceHolderDefinition.INSTANCE;
        Qualifier qualifier50 = qualifierProvider.getQualifier();
        List secondaryTypes50 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition50 = new BeanDefinition(qualifier50, Reflection.getOrCreateKotlinClass(CardInterstitialFlag.class), null, serviceHolderDefinition, kind, secondaryTypes50);
        String indexKey50 = IndexKeys.indexKey(beanDefinition50.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance14 = new SingleInstanceFactory(beanDefinition50);
        Module.g(module, indexKey50, singleInstance14, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance14);
        }
        new Pair(module, singleInstance14);
    }
}
