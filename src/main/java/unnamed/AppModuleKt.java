/*
 * Owns the app's Koin module. appModule is built once, when the class initialises, by running
 * AppModuleConfig against a new Module, and getAppModule returns that same object to whoever
 * starts Koin.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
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
import org.koin.dsl.ModuleDSLKt;

public final class AppModuleKt {
    /**
     * The false argument is createdAtStart, so this module's singletons are created lazily on
     * first lookup rather than at startup.
     */
    @NotNull
    private static final Module appModule = ModuleDSLKt.module(false, AppModuleConfig.INSTANCE);

    /**
     * Returns the one Module built at class initialisation, not a fresh copy on each call.
     */
    @NotNull
    public static final Module getAppModule() {
        return appModule;
    }

    /**
     * Registers CardState as a factory, so every request builds a new one (the session state is the
     * enum SessionState, not a definition). configure calls this before its own definitions.
     */
    public static final void registerDefinitions(@NotNull Module module) {
        // The receiver name <this> appears in the null-parameter error if a null module is passed.
        Intrinsics.checkNotNullParameter(module, "<this>");
        CardStateDefinition cardStateDefinition = CardStateDefinition.INSTANCE;
        ScopeRegistry.Companion qualifierProvider = ScopeRegistry.Companion;
        Qualifier qualifier = qualifierProvider.getRootScopeQualifier();
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(CardState.class), null, cardStateDefinition, kind, secondaryTypes);
        // The key is built from CardState, no name qualifier and the root scope, so any other
        // CardState block in the same module would map to the same key.
        String indexKey = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier);
        FactoryInstanceFactory factoryInstance = new FactoryInstanceFactory(beanDefinition);
        module.saveMapping(indexKey, factoryInstance);
        new Pair(module, factoryInstance);
    }
}
