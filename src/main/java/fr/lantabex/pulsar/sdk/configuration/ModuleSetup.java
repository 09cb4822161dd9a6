/*
 * Koin module body that fills a Module with this package's definitions: invoke casts its argument
 * to Module and passes it to configure, which registers Scheduler and Source inline and every
 * other binding through declare. Each registration wraps a definition lambda in a BeanDefinition
 * for the root scope with no qualifier and no secondary types, derives an index key from the
 * primary type, and saves an instance factory under that key. Every binding is a singleton except
 * ContextualStore, which gets a per-request factory; singletons also join the module's eager
 * instances when the module creates at start.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.instance.FactoryInstanceFactory;
import kotlin.jvm.functions.Function2;
import unnamed.*;

import org.koin.core.definition.BeanDefinition;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;
import kotlin.Pair;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.BeanDefinitionKt;
import unnamed.Source;
import kotlin.Unit;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Module body of arity 1 that takes the Module receiver. invoke casts its argument to
 * Module, so any other type throws ClassCastException.
 */
final class ModuleSetup extends Lambda implements Function1 {
    /**
     * Single shared instance; the lambda keeps no state between invocations.
     */
    public static final ModuleSetup INSTANCE = new ModuleSetup();

    // Registers the scheduler and source singletons in the module.
    public final void configure(@NotNull Module $this$module) {
        // A null module throws NullPointerException before anything is registered.
        Intrinsics.checkNotNullParameter($this$module, "$this$module");

        // The Scheduler registration spells out the same steps declare performs for singletons:
        // build the definition, compute its key, wrap it in a caching factory, store it, and mark
        // it eager if required.
        SchedulerDefinition moDefinition = SchedulerDefinition.INSTANCE;
        Kind kindSingleton = Kind.Singleton;
        ScopeRegistry.Companion qualifier$default = ScopeRegistry.Companion;
        // The root scope qualifier becomes the definition's scope, so the definition belongs to
        // the root scope rather than to a child scope.
        Qualifier qualifier = qualifier$default.getRootScopeQualifier();
        List list = CollectionsKt.emptyList();
        // Arguments are the scope qualifier, the primary type, no qualifier, the lambda, the kind,
        // and an empty list of secondary types, so only Scheduler itself is a lookup key.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(Scheduler.class), null, moDefinition, kindSingleton, list);
        // The key combines the primary type, the absent qualifier and the root scope qualifier;
        // two definitions with the same type in this module therefore produce the same key.
        String name = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier$default.getRootScopeQualifier());
        // A single-instance factory calls the lambda once and returns the cached result on later
        // requests.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
        $this$module.saveMapping(name, factory);
        // Eager factories are created when the module is loaded instead of on first request.
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(factory);
        }
        new Pair<>($this$module, factory);

        // Source is registered exactly like Scheduler, with its own key built from the Source
        // type.
        SourceDefinition eoDefinition = SourceDefinition.INSTANCE;
        Kind kindSingleton2 = Kind.Singleton;
        ScopeRegistry.Companion qualifier$defaultEo = ScopeRegistry.Companion;
        Qualifier qualifierEo = qualifier$defaultEo.getRootScopeQualifier();
        List listEo = CollectionsKt.emptyList();
        BeanDefinition beanDefinitionEo = new BeanDefinition(qualifierEo, Reflection.getOrCreateKotlinClass(Source.class), null, eoDefinition, kindSingleton2, listEo);
        String nameEo = BeanDefinitionKt.indexKey(beanDefinitionEo.getPrimaryType(), null, qualifier$defaultEo.getRootScopeQualifier());
        SingleInstanceFactory factoryEo = new SingleInstanceFactory<>(beanDefinitionEo);
        $this$module.saveMapping(nameEo, factoryEo);
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(factoryEo);
        }
        new Pair<>($this$module, factoryEo);

        // The other definitions of this package, registered the same way, each bound to the type
        // it creates.
        declare($this$module, AccountRepository.class, AccountRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, ActionDispatcher.class, ActionDispatcherDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, AndroidContextHolder.class, AndroidContextHolderDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, AppContextHolder.class, AppContextHolderDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, AppParameters.class, AppParametersDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, BeneficiaryRepository.class, BeneficiaryRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, BrandedVariant.class, BrandedVariantDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, CardRepository.class, CardRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, ConfigurationManager.class, ConfigurationManagerDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, ConnectionSettings.class, ConnectionSettingsDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, ContextBound.class, ContextBoundDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, ContextHolder.class, ContextHolderDefinition.INSTANCE, Kind.Singleton);
        // The one non-singleton binding: declare gives ContextualStore a FactoryInstanceFactory,
        // so every request runs the definition again and the result is never eager.
        declare($this$module, ContextualStore.class, ContextualStoreDefinition.INSTANCE, Kind.Factory);
        declare($this$module, Coordinator.class, CoordinatorDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, DataSource.class, DataSourceDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, DefaultService.class, DefaultServiceDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, DeviceService.class, DeviceServiceDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, DocumentRepository.class, DocumentRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, EmptyConfiguration.class, EmptyConfigurationDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, EnrollmentRepository.class, EnrollmentRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, EventDispatcher.class, EventDispatcherDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, Handler.class, HandlerDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, Listener.class, ListenerDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, MemoryCache.class, MemoryCacheDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, NotificationRepository.class, NotificationRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, Observer.class, ObserverDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, PairedService.class, PairedServiceDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, PaymentRepository.class, PaymentRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, PreferencesManager.class, PreferencesManagerDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, PreferencesStorage.class, PreferencesStorageDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, PulsarConfigurationProvider.class, PulsarConfigurationProviderDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, RepositoryUnit.class, RepositoryUnitDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, Router.class, RouterDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, SecureCacheFactory.class, SecureCacheFactoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, SecureStorage.class, SecureStorageDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, ServiceBundle.class, ServiceBundleDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, SessionManager.class, SessionManagerDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, SessionRepository.class, SessionRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, StringConfig.class, StringConfigDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, TransferRepository.class, TransferRepositoryDefinition.INSTANCE, Kind.Singleton);
        declare($this$module, UserRepository.class, UserRepositoryDefinition.INSTANCE, Kind.Singleton);
        // PhysicalPersonRepository is served by WrapperDefinition; whatever that lambda returns is
        // what requests for this type receive.
        declare($this$module, PhysicalPersonRepository.class, WrapperDefinition.INSTANCE, Kind.Singleton);
    }

    /**
     * Registers a definition with the steps used above: bound to type under no qualifier in the
     * root scope, no secondary types; a singleton joins the eager instances when the module
     * creates at start.
     */
    private static void declare(Module module, Class<?> type, Function2 definition, Kind kind) {
        // Every binding made here lands in the root scope.
        Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The raw Function2 and Class<?> leave the pairing unchecked, so the caller must pass a
        // definition whose result is an instance of type.
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(type), null, definition, kind, CollectionsKt.emptyList());
        // Same key layout as the inline registrations, so a type declared twice maps to one key.
        String name = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
        // Only the singleton branch can add to the eager instances; any other kind falls to the
        // plain factory branch.
        if (kind == Kind.Singleton) {
            SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
            module.saveMapping(name, factory);
            if (module.get_createdAtStart()) {
                module.getEagerInstances().add(factory);
            }
        } else {
            module.saveMapping(name, new FactoryInstanceFactory<>(beanDefinition));
        }
    }

    @Override
    public Object invoke(Object p1) {
        configure((Module) p1);
        // Returns Unit.INSTANCE because the Kotlin Function1 contract needs a result even for a
        // body with none.
        return Unit.INSTANCE;
    }

    ModuleSetup() {
        // Arity 1: the Module receiver.
        super(1);
    }
}
