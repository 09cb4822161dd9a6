/*
 * Koin definition that creates the CardRepository singleton registered by ModuleSetup, wiring it
 * from three bindings that must be resolvable in the requesting scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class CardRepositoryDefinition extends Lambda<CardRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, CardRepository> {
    /**
     * Reused by ModuleSetup's registration; holds no state.
     */
    public static final CardRepositoryDefinition INSTANCE = new CardRepositoryDefinition();

    @Override
    @NotNull
    public final CardRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // ResourceStore and Environment come from their unqualified bindings; the Provider comes
        // from the binding named by Qualifiers.providerQualifier(), so an unqualified Provider
        // alone would not satisfy it.
        return new CardRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    CardRepositoryDefinition() {
        super(2);
    }
}
