package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.BeneficiaryRepository;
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
 * Builds a BeneficiaryRepository from a ResourceStore, an Environment and a Provider. The passed
 * parameters do not affect the result.
 */
final class BeneficiaryRepositoryDefinition extends Lambda<BeneficiaryRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, BeneficiaryRepository> {
    public static final BeneficiaryRepositoryDefinition INSTANCE = new BeneficiaryRepositoryDefinition();

    @Override
    @NotNull
    public final BeneficiaryRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The Provider is requested with Qualifiers.providerQualifier(). ResourceStore and
        // Environment are requested with a null qualifier instead.
        return new BeneficiaryRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    BeneficiaryRepositoryDefinition() {
        super(2);
    }
}
