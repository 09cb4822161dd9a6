package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.EnrollmentRepository;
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
 * Builds an EnrollmentRepository from a ResourceStore, an Environment and a Provider. The passed
 * parameters play no part in the result.
 */
final class EnrollmentRepositoryDefinition extends Lambda<EnrollmentRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, EnrollmentRepository> {
    public static final EnrollmentRepositoryDefinition INSTANCE = new EnrollmentRepositoryDefinition();

    @Override
    @NotNull
    public final EnrollmentRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The Provider is requested with Qualifiers.providerQualifier(). The ResourceStore and
        // Environment requests carry a null qualifier instead.
        return new EnrollmentRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    EnrollmentRepositoryDefinition() {
        super(2);
    }
}
