package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.NotificationRepository;
import unnamed.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import unnamed.Reflection;

/**
 * Builds a NotificationRepository from a ResourceStore, an Environment and a Provider. The passed
 * ParametersHolder is not used for the result.
 */
final class NotificationRepositoryDefinition extends Lambda<NotificationRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, NotificationRepository> {
    public static final NotificationRepositoryDefinition INSTANCE = new NotificationRepositoryDefinition();

    @Override
    @NotNull
    public final NotificationRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // Only the Provider request carries Qualifiers.providerQualifier(). ResourceStore and
        // Environment are requested with a null qualifier.
        return new NotificationRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    NotificationRepositoryDefinition() {
        super(2);
    }
}
