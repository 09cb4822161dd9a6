package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.CardRepository;
import unnamed.Environment;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import unnamed.Reflection;

/**
 * Builds a CardRepository from a ResourceStore, an Environment and a Provider. The
 * ParametersHolder is never used for the result.
 */
final class CardRepositoryDefinition extends Lambda<CardRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, CardRepository> {
    public static final CardRepositoryDefinition INSTANCE = new CardRepositoryDefinition();

    @Override
    @NotNull
    public final CardRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // Only the Provider request passes Qualifiers.providerQualifier(). The first two requests
        // pass null in that slot.
        return new CardRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    CardRepositoryDefinition() {
        super(2);
    }
}
