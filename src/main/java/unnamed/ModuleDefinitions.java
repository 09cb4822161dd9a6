/*
 * Fills the documents Koin module with seven definitions, all in the root scope and without
 * qualifiers. DocumentsService and DocumentsInteractor are registered as singletons, then
 * HubViewModel, InterstitialViewModel, EulaViewModel, NotificationView and RibibanViewModel as
 * factories. Each registration follows the same steps: wrap the matching definition lambda in a
 * BeanDefinition, derive its index key, wrap it in an instance factory, and save the mapping in
 * the module. The definition lambdas run only when a bean is requested, so dependencies between
 * these types are resolved at lookup time and the registration order does not constrain them.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

final class ModuleDefinitions extends Lambda implements Function1 {
    public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

    ModuleDefinitions() {
        // Arity 1: the module builder passes in the Module being filled.
        super(1);
    }

    public final void defineDefinitions(@NotNull Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");

        // Singletons
        DocumentsServiceDefinition documentsServiceDefinition = DocumentsServiceDefinition.INSTANCE;
        // The Singleton kind, paired with a SingleInstanceFactory, creates the instance on first
        // request and reuses it afterwards.
        Kind singleton = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        StringQualifier serviceQualifier = scopeRegistry.getRootScopeQualifier();
        // An empty secondary-type list binds the bean only under its primary type, so lookups must
        // ask for DocumentsService itself, not a supertype.
        List serviceSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        BeanDefinition serviceBean = new BeanDefinition<>(serviceQualifier, Reflection.getOrCreateKotlinClass(DocumentsService.class), null, documentsServiceDefinition, singleton, serviceSecondaryTypes);
        // The key combines the primary type, the null qualifier and the root scope qualifier. A
        // definition with the same type in the same scope would map to the same key.
        String serviceKey = BeanDefinitionKt.indexKey(serviceBean.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory serviceFactory = new SingleInstanceFactory<>(serviceBean);
        $this$module.saveMapping(serviceKey, serviceFactory);
        // Eager creation applies only when the module was built with createdAtStart true.
        // DocumentsKoinModule passes false, so this branch is skipped and the service is created
        // lazily.
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(serviceFactory);
        }
        new KoinDefinition<>($this$module, serviceFactory);

        // Registered the same way as the service. Its definition pulls DocumentsService through
        // the scope, so the interactor is built on the shared singleton.
        DocumentsInteractorDefinition documentsInteractorDefinition = DocumentsInteractorDefinition.INSTANCE;
        StringQualifier interactorQualifier = scopeRegistry.getRootScopeQualifier();
        List interactorSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        BeanDefinition interactorBean = new BeanDefinition<>(interactorQualifier, Reflection.getOrCreateKotlinClass(DocumentsInteractor.class), null, documentsInteractorDefinition, singleton, interactorSecondaryTypes);
        String interactorKey = BeanDefinitionKt.indexKey(interactorBean.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory interactorFactory = new SingleInstanceFactory<>(interactorBean);
        $this$module.saveMapping(interactorKey, interactorFactory);
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(interactorFactory);
        }
        new KoinDefinition<>($this$module, interactorFactory);

        // Factories
        HubViewModelDefinition hubDefinition = HubViewModelDefinition.INSTANCE;
        StringQualifier hubQualifier = scopeRegistry.getRootScopeQualifier();
        // The Factory kind, paired with FactoryInstanceFactory, creates a new instance on every
        // get. Factories are never added to the eager list.
        Kind factory = Kind.Factory;
        List hubSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        // The primary type is the HubViewModel abstraction while the lambda builds a concrete
        // presenter, so callers must request HubViewModel to find it.
        BeanDefinition hubBean = new BeanDefinition<>(hubQualifier, Reflection.getOrCreateKotlinClass(HubViewModel.class), null, hubDefinition, factory, hubSecondaryTypes);
        String hubKey = BeanDefinitionKt.indexKey(hubBean.getPrimaryType(), null, hubQualifier);
        FactoryInstanceFactory hubFactory = new FactoryInstanceFactory<>(hubBean);
        $this$module.saveMapping(hubKey, hubFactory);
        new KoinDefinition<>($this$module, hubFactory);

        InterstitialViewModelDefinition interstitialDefinition = InterstitialViewModelDefinition.INSTANCE;
        StringQualifier interstitialQualifier = scopeRegistry.getRootScopeQualifier();
        List interstitialSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        BeanDefinition interstitialBean = new BeanDefinition<>(interstitialQualifier, Reflection.getOrCreateKotlinClass(InterstitialViewModel.class), null, interstitialDefinition, factory, interstitialSecondaryTypes);
        String interstitialKey = BeanDefinitionKt.indexKey(interstitialBean.getPrimaryType(), null, interstitialQualifier);
        FactoryInstanceFactory interstitialFactory = new FactoryInstanceFactory<>(interstitialBean);
        $this$module.saveMapping(interstitialKey, interstitialFactory);
        new KoinDefinition<>($this$module, interstitialFactory);

        EulaViewModelDefinition eulaDefinition = EulaViewModelDefinition.INSTANCE;
        StringQualifier eulaQualifier = scopeRegistry.getRootScopeQualifier();
        List eulaSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        BeanDefinition eulaBean = new BeanDefinition<>(eulaQualifier, Reflection.getOrCreateKotlinClass(EulaViewModel.class), null, eulaDefinition, factory, eulaSecondaryTypes);
        String eulaKey = BeanDefinitionKt.indexKey(eulaBean.getPrimaryType(), null, eulaQualifier);
        FactoryInstanceFactory eulaFactory = new FactoryInstanceFactory<>(eulaBean);
        $this$module.saveMapping(eulaKey, eulaFactory);
        new KoinDefinition<>($this$module, eulaFactory);

        // NotificationView is registered like the view models, so each request gets a fresh
        // NotificationViewImpl.
        NotificationViewDefinition notificationDefinition = NotificationViewDefinition.INSTANCE;
        StringQualifier notificationQualifier = scopeRegistry.getRootScopeQualifier();
        List notificationSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        BeanDefinition notificationBean = new BeanDefinition<>(notificationQualifier, Reflection.getOrCreateKotlinClass(NotificationView.class), null, notificationDefinition, factory, notificationSecondaryTypes);
        String notificationKey = BeanDefinitionKt.indexKey(notificationBean.getPrimaryType(), null, notificationQualifier);
        FactoryInstanceFactory notificationFactory = new FactoryInstanceFactory<>(notificationBean);
        $this$module.saveMapping(notificationKey, notificationFactory);
        new KoinDefinition<>($this$module, notificationFactory);

        RibibanViewModelDefinition ribibanDefinition = RibibanViewModelDefinition.INSTANCE;
        StringQualifier ribibanQualifier = scopeRegistry.getRootScopeQualifier();
        List ribibanSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        BeanDefinition ribibanBean = new BeanDefinition<>(ribibanQualifier, Reflection.getOrCreateKotlinClass(RibibanViewModel.class), null, ribibanDefinition, factory, ribibanSecondaryTypes);
        String ribibanKey = BeanDefinitionKt.indexKey(ribibanBean.getPrimaryType(), null, ribibanQualifier);
        FactoryInstanceFactory ribibanFactory = new FactoryInstanceFactory<>(ribibanBean);
        $this$module.saveMapping(ribibanKey, ribibanFactory);
        new KoinDefinition<>($this$module, ribibanFactory);
    }

    @Override
    public Object invoke(Object module) {
        this.defineDefinitions((Module) module);
        return Unit.INSTANCE;
    }
}
