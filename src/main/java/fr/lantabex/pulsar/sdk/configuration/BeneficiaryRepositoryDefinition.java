/*
 * Koin factory lambda for BeneficiaryRepository, registered as a singleton by ModuleSetup; Koin
 * calls invoke with the resolving scope, and the repository is assembled from a store, an
 * environment and a qualified Provider taken from that scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.BeneficiaryRepository;
import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class BeneficiaryRepositoryDefinition extends Lambda<BeneficiaryRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, BeneficiaryRepository> {
    public static final BeneficiaryRepositoryDefinition INSTANCE = new BeneficiaryRepositoryDefinition();

    @Override
    @NotNull
    public final BeneficiaryRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        // A null scope or holder throws NullPointerException here; the holder's parameters are
        // never used.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Argument order must match the constructor: ResourceStore, Environment, then the Provider
        // bound under Qualifiers.providerQualifier().
        return new BeneficiaryRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    BeneficiaryRepositoryDefinition() {
        super(2);
    }
}
