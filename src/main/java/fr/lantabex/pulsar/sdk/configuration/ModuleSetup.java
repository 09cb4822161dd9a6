package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;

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
    public static final ModuleSetup INSTANCE = new ModuleSetup();

    // Registers the scheduler and source singletons in the module.
    public final void configure(@NotNull Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");

        // Scheduler is declared as a singleton under the default qualifier. The empty list adds no
        // secondary types.
        SchedulerDefinition moDefinition = SchedulerDefinition.INSTANCE;
        Kind kindSingleton = Kind.Singleton;
        ScopeRegistry.Companion qualifier$default = ScopeRegistry.Companion;
        Qualifier qualifier = qualifier$default.getRootScopeQualifier();
        List list = CollectionsKt.emptyList();
        // The bound type is Scheduler, not DefaultScheduler, so only requests for Scheduler match
        // this definition.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(Scheduler.class), null, moDefinition, kindSingleton, list);
        // The name comes from the type and the default qualifier. A second Scheduler definition
        // with the same qualifier would get the same name.
        String name = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier$default.getRootScopeQualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
        $this$module.saveMapping(name, factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(factory);
        }
        new Pair<>($this$module, factory);

        // Same steps for Source: a singleton bound as Source, whose instance is the DefaultSource
        // created by SourceDefinition.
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
    }

    @Override
    public Object invoke(Object p1) {
        configure((Module) p1);
        return Unit.INSTANCE;
    }

    ModuleSetup() {
        super(1);
    }
}
