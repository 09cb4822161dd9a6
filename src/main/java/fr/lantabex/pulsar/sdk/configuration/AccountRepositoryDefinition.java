/*
 * Koin definition that ModuleSetup binds to AccountRepository as a singleton; on first request,
 * invoke resolves three collaborators from the calling scope and builds the repository from them.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountRepository;
import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class AccountRepositoryDefinition extends Lambda<AccountRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, AccountRepository> {
    /**
     * Single shared instance; the lambda has no fields, so one object serves every resolution.
     */
    public static final AccountRepositoryDefinition INSTANCE = new AccountRepositoryDefinition();

    @Override
    @NotNull
    public final AccountRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the Provider is looked up under Qualifiers.providerQualifier(); ResourceStore and
        // Environment are unqualified, and any missing binding aborts the resolution.
        return new AccountRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    AccountRepositoryDefinition() {
        super(2);
    }
}
