package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountRepository;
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
 * Builds an AccountRepository from a ResourceStore, an Environment and a Provider. The
 * ParametersHolder is never used to build the result.
 */
final class AccountRepositoryDefinition extends Lambda<AccountRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, AccountRepository> {
    public static final AccountRepositoryDefinition INSTANCE = new AccountRepositoryDefinition();

    @Override
    @NotNull
    public final AccountRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // Only the Provider request passes Qualifiers.providerQualifier(). The ResourceStore and
        // Environment requests pass null in that position.
        return new AccountRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    AccountRepositoryDefinition() {
        super(2);
    }
}
