package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;

import unnamed.BeanDefinition;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Kind;
import unnamed.Lambda;
import unnamed.ModuleDsl;
import unnamed.Pair2;
import unnamed.Qualifier;
import unnamed.Reflection;
import unnamed.Scheduler;
import unnamed.Scopes;
import unnamed.DefinitionNaming;
import unnamed.Source;
import unnamed.Unit;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Module body of arity 1 that takes the ModuleDsl receiver. invoke casts its argument to
 * ModuleDsl, so any other type throws ClassCastException.
 */
final class ModuleSetup extends Lambda implements Function1 {
    public static final ModuleSetup INSTANCE = new ModuleSetup();

    // Registers the scheduler and source singletons in the module.
    public final void configure(@NotNull ModuleDsl $this$module) {
        Intrinsics.f($this$module, "$this$module");

        // Scheduler is declared as a singleton under the default qualifier. The empty list adds no
        // secondary types.
        SchedulerDefinition moDefinition = SchedulerDefinition.INSTANCE;
        Kind kindSingleton = Kind.Singleton;
        Scopes.Builder qualifier$default = Scopes.DEFAULT;
        Qualifier qualifier = qualifier$default.qualifier();
        List list = CollectionsKt.emptyList();
        // The bound type is Scheduler, not DefaultScheduler, so only requests for Scheduler match
        // this definition.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.b(Scheduler.class), null, moDefinition, kindSingleton, list);
        // The name comes from the type and the default qualifier. A second Scheduler definition
        // with the same qualifier would get the same name.
        String name = DefinitionNaming.nameOf(beanDefinition.b(), null, qualifier$default.qualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
        ModuleDsl.declare$default($this$module, name, factory, false, 4, null);
        if ($this$module.shouldRegister()) {
            $this$module.getDefinitions().add(factory);
        }
        new Pair2<>($this$module, factory);

        // Same steps for Source: a singleton bound as Source, whose instance is the DefaultSource
        // created by SourceDefinition.
        SourceDefinition eoDefinition = SourceDefinition.INSTANCE;
        Kind kindSingleton2 = Kind.Singleton;
        Scopes.Builder qualifier$defaultEo = Scopes.DEFAULT;
        Qualifier qualifierEo = qualifier$defaultEo.qualifier();
        List listEo = CollectionsKt.emptyList();
        BeanDefinition beanDefinitionEo = new BeanDefinition(qualifierEo, Reflection.b(Source.class), null, eoDefinition, kindSingleton2, listEo);
        String nameEo = DefinitionNaming.nameOf(beanDefinitionEo.b(), null, qualifier$defaultEo.qualifier());
        SingleInstanceFactory factoryEo = new SingleInstanceFactory<>(beanDefinitionEo);
        ModuleDsl.declare$default($this$module, nameEo, factoryEo, false, 4, null);
        if ($this$module.shouldRegister()) {
            $this$module.getDefinitions().add(factoryEo);
        }
        new Pair2<>($this$module, factoryEo);
    }

    @Override
    public Object invoke(Object p1) {
        configure((ModuleDsl) p1);
        return Unit.INSTANCE;
    }

    ModuleSetup() {
        super(1);
    }
}
