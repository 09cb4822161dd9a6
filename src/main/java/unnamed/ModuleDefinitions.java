package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;

final class ModuleDefinitions extends Lambda implements Function1 {
    public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

    ModuleDefinitions() {
        super(1);
    }

    public final void defineDefinitions(@NotNull Module $this$module) {
        Intrinsics.f($this$module, "$this$module");

        // Singletons
        DocumentsServiceDefinition documentsServiceDefinition = DocumentsServiceDefinition.INSTANCE;
        Kind singleton = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        StringQualifier serviceQualifier = scopeRegistry.getRootScopeQualifier();
        List serviceSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition serviceBean = new BeanDefinition<>(serviceQualifier, Reflection.getOrCreateKotlinClass(DocumentsService.class), null, documentsServiceDefinition, singleton, serviceSecondaryTypes);
        String serviceKey = BeanDefinitionKt.a(serviceBean.b(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory serviceFactory = new SingleInstanceFactory<>(serviceBean);
        Module.g($this$module, serviceKey, serviceFactory, false, 4, null);
        if ($this$module.a()) {
            $this$module.b().add(serviceFactory);
        }
        new KoinDefinition<>($this$module, serviceFactory);

        DocumentsInteractorDefinition documentsInteractorDefinition = DocumentsInteractorDefinition.INSTANCE;
        StringQualifier interactorQualifier = scopeRegistry.getRootScopeQualifier();
        List interactorSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition interactorBean = new BeanDefinition<>(interactorQualifier, Reflection.getOrCreateKotlinClass(DocumentsInteractor.class), null, documentsInteractorDefinition, singleton, interactorSecondaryTypes);
        String interactorKey = BeanDefinitionKt.a(interactorBean.b(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory interactorFactory = new SingleInstanceFactory<>(interactorBean);
        Module.g($this$module, interactorKey, interactorFactory, false, 4, null);
        if ($this$module.a()) {
            $this$module.b().add(interactorFactory);
        }
        new KoinDefinition<>($this$module, interactorFactory);

        // Factories
        HubViewModelDefinition hubDefinition = HubViewModelDefinition.INSTANCE;
        StringQualifier hubQualifier = scopeRegistry.getRootScopeQualifier();
        Kind factory = Kind.Factory;
        List hubSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition hubBean = new BeanDefinition<>(hubQualifier, Reflection.getOrCreateKotlinClass(HubViewModel.class), null, hubDefinition, factory, hubSecondaryTypes);
        String hubKey = BeanDefinitionKt.a(hubBean.b(), null, hubQualifier);
        FactoryInstanceFactory hubFactory = new FactoryInstanceFactory<>(hubBean);
        Module.g($this$module, hubKey, hubFactory, false, 4, null);
        new KoinDefinition<>($this$module, hubFactory);

        InterstitialViewModelDefinition interstitialDefinition = InterstitialViewModelDefinition.INSTANCE;
        StringQualifier interstitialQualifier = scopeRegistry.getRootScopeQualifier();
        List interstitialSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition interstitialBean = new BeanDefinition<>(interstitialQualifier, Reflection.getOrCreateKotlinClass(InterstitialViewModel.class), null, interstitialDefinition, factory, interstitialSecondaryTypes);
        String interstitialKey = BeanDefinitionKt.a(interstitialBean.b(), null, interstitialQualifier);
        FactoryInstanceFactory interstitialFactory = new FactoryInstanceFactory<>(interstitialBean);
        Module.g($this$module, interstitialKey, interstitialFactory, false, 4, null);
        new KoinDefinition<>($this$module, interstitialFactory);

        EulaViewModelDefinition eulaDefinition = EulaViewModelDefinition.INSTANCE;
        StringQualifier eulaQualifier = scopeRegistry.getRootScopeQualifier();
        List eulaSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition eulaBean = new BeanDefinition<>(eulaQualifier, Reflection.getOrCreateKotlinClass(EulaViewModel.class), null, eulaDefinition, factory, eulaSecondaryTypes);
        String eulaKey = BeanDefinitionKt.a(eulaBean.b(), null, eulaQualifier);
        FactoryInstanceFactory eulaFactory = new FactoryInstanceFactory<>(eulaBean);
        Module.g($this$module, eulaKey, eulaFactory, false, 4, null);
        new KoinDefinition<>($this$module, eulaFactory);

        NotificationViewDefinition notificationDefinition = NotificationViewDefinition.INSTANCE;
        StringQualifier notificationQualifier = scopeRegistry.getRootScopeQualifier();
        List notificationSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition notificationBean = new BeanDefinition<>(notificationQualifier, Reflection.getOrCreateKotlinClass(NotificationView.class), null, notificationDefinition, factory, notificationSecondaryTypes);
        String notificationKey = BeanDefinitionKt.a(notificationBean.b(), null, notificationQualifier);
        FactoryInstanceFactory notificationFactory = new FactoryInstanceFactory<>(notificationBean);
        Module.g($this$module, notificationKey, notificationFactory, false, 4, null);
        new KoinDefinition<>($this$module, notificationFactory);

        RibibanViewModelDefinition ribibanDefinition = RibibanViewModelDefinition.INSTANCE;
        StringQualifier ribibanQualifier = scopeRegistry.getRootScopeQualifier();
        List ribibanSecondaryTypes = kotlin.collections.o.j();
        BeanDefinition ribibanBean = new BeanDefinition<>(ribibanQualifier, Reflection.getOrCreateKotlinClass(RibibanViewModel.class), null, ribibanDefinition, factory, ribibanSecondaryTypes);
        String ribibanKey = BeanDefinitionKt.a(ribibanBean.b(), null, ribibanQualifier);
        FactoryInstanceFactory ribibanFactory = new FactoryInstanceFactory<>(ribibanBean);
        Module.g($this$module, ribibanKey, ribibanFactory, false, 4, null);
        new KoinDefinition<>($this$module, ribibanFactory);
    }

    @Override
    public Object invoke(Object module) {
        this.defineDefinitions((Module) module);
        return Unit.INSTANCE;
    }
}
