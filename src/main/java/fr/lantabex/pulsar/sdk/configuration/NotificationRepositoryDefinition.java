/*
 * Koin definition for the NotificationRepository singleton that ModuleSetup registers; invoke
 * builds the repository from a resource store, an environment and a Provider, each resolved from
 * the scope Koin passes in.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.NotificationRepository;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class NotificationRepositoryDefinition extends Lambda<NotificationRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, NotificationRepository> {
    /**
     * One stateless instance suffices for the registration and every call.
     */
    public static final NotificationRepositoryDefinition INSTANCE = new NotificationRepositoryDefinition();

    @Override
    @NotNull
    public final NotificationRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Provider lookup uses Qualifiers.providerQualifier() and the other two none; if the
        // scope cannot resolve any of them, creation fails and no repository is cached.
        return new NotificationRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    NotificationRepositoryDefinition() {
        super(2);
    }
}
