package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import unnamed.Reflection;
import unnamed.TransferRepository;

/**
 * Builds a TransferRepository from a ResourceStore, an Environment and a Provider. The
 * ParametersHolder plays no part in the result.
 */
final class TransferRepositoryDefinition extends Lambda<TransferRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, TransferRepository> {
    public static final TransferRepositoryDefinition INSTANCE = new TransferRepositoryDefinition();

    @Override
    @NotNull
    public final TransferRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The Provider is the only request with a qualifier, Qualifiers.providerQualifier(). The
        // other two pass null there.
        return new TransferRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    TransferRepositoryDefinition() {
        super(2);
    }
}
