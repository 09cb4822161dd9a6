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
import unnamed.UserRepository;

/**
 * Builds a UserRepository from a ResourceStore, an Environment and a Provider. The
 * ParametersHolder is never used for the result.
 */
final class UserRepositoryDefinition extends Lambda<UserRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, UserRepository> {
    public static final UserRepositoryDefinition INSTANCE = new UserRepositoryDefinition();

    @Override
    @NotNull
    public final UserRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // Only the Provider request uses Qualifiers.providerQualifier(). The other two requests
        // pass a null qualifier.
        return new UserRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    UserRepositoryDefinition() {
        super(2);
    }
}
