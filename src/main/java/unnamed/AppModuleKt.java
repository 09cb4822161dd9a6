package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.koin.core.instance.SingleInstanceFactory;

public final class AppModuleKt {
    /**
     * Built once when this class is initialized. The mask 1 means the first argument takes its
     * declared default, so the false passed here is ignored.
     */
    @NotNull
    private static final Module appModule = ModuleKt.module$default(false, AppModuleConfig.INSTANCE, 1, null);

    @NotNull
    public static final Module getAppModule() {
        return appModule;
    }

    /**
     * Registers CardState as a factory, so every request builds a new one, and SessionState as a
     * singleton shared by all requests. configure calls this before its own definitions.
     */
    public static final void registerDefinitions(@NotNull Module module) {
        Intrinsics.checkNotNullParameter(module, "<this>");
        CardStateDefinition cardStateDefinition = CardStateDefinition.INSTANCE;
        Qualifiers.QualifierProvider qualifierProvider = Qualifiers.DEFAULT;
        Qualifier qualifier = qualifierProvider.getQualifier();
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(CardState.class), null, cardStateDefinition, kind, secondaryTypes);
        String indexKey = IndexKeys.indexKey(beanDefinition.b(), null, qualifier);
        FactoryInstance factoryInstance = new FactoryInstance(beanDefinition);
        Module.g(module, indexKey, factoryInstance, false, 4, null);
        new Pair(module, factoryInstance);
        SessionStateDefinition sessionStateDefinition = SessionStateDefinition.INSTANCE;
        Kind kind2 = Kind.Singleton;
        Qualifier qualifier2 = qualifierProvider.getQualifier();
        List secondaryTypes2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(SessionState.class), null, sessionStateDefinition, kind2, secondaryTypes2);
        String indexKey2 = IndexKeys.indexKey(beanDefinition2.b(), null, qualifierProvider.getQualifier());
        SingleInstanceFactory singleInstance = new SingleInstanceFactory(beanDefinition2);
        Module.g(module, indexKey2, singleInstance, false, 4, null);
        if (module.a()) {
            module.b().add(singleInstance);
        }
        new Pair(module, singleInstance);
    }
}
