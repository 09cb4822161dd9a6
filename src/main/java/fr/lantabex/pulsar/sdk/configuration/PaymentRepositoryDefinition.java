package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.PaymentRepository;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import unnamed.Reflection;

/**
 * Builds a PaymentRepository from a ResourceStore, an Environment and a Provider. The
 * ParametersHolder is never used for the result.
 */
final class PaymentRepositoryDefinition extends Lambda<PaymentRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PaymentRepository> {
    public static final PaymentRepositoryDefinition INSTANCE = new PaymentRepositoryDefinition();

    @Override
    @NotNull
    public final PaymentRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // Only the Provider request passes Qualifiers.providerQualifier(). ResourceStore and
        // Environment pass null in that position.
        return new PaymentRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    PaymentRepositoryDefinition() {
        super(2);
    }
}
