/*
 * Creates the UserRepository singleton that ModuleSetup binds to this definition, wiring in a
 * resource store, an environment and a qualified Provider from the scope Koin supplies.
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
import unnamed.UserRepository;

final class UserRepositoryDefinition extends Lambda<UserRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, UserRepository> {
    public static final UserRepositoryDefinition INSTANCE = new UserRepositoryDefinition();

    @Override
    @NotNull
    public final UserRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // The parameters holder is checked for null but otherwise ignored.
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the Provider lookup passes a qualifier, Qualifiers.providerQualifier(); a scope
        // missing any of the three bindings cannot produce the repository.
        return new UserRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    UserRepositoryDefinition() {
        super(2);
    }
}
