/*
 * Builds the AccountsApi when Koin asks for it. invoke resolves an OkHttpClient and a
 * ConfigRepository under named qualifiers, and an ObjectMapper with no qualifier, from the calling
 * scope. It then passes them, with a new AccountsApiProvider, to the AccountsApi constructor. The
 * shared INSTANCE holds no fields, so one object serves every call.
 */
package fr.lantabex.pulsar.accounts.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AccountsApi;
import unnamed.ConfigRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import unnamed.Qualifiers;
import kotlin.jvm.internal.Reflection;

final class AccountsApiDefinition extends Lambda<AccountsApi> implements Function2<Scope, ParametersHolder, AccountsApi> {
    public static final AccountsApiDefinition INSTANCE = new AccountsApiDefinition();
    AccountsApiDefinition() {
        // Arity two matches the scope and parameters holder that invoke receives.
        super(2);
    }

    @Override
    @NotNull
    public final AccountsApi invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Qualifier qualifier = Qualifiers.okHttpClientQualifier();
        OkHttpClient client = (OkHttpClient)$this$single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), qualifier, null);
        // The null qualifier means whichever ObjectMapper is bound without a name is used; it
        // stays an Object until it is cast for the constructor.
        Object mapper = $this$single.get(Reflection.getOrCreateKotlinClass(ObjectMapper.class), (Qualifier)null, null);
        qualifier = Qualifiers.configRepositoryQualifier();
        ConfigRepository configRepository = (ConfigRepository)$this$single.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), qualifier, null);
        // The provider receives the scope itself rather than an object resolved from it.
        AccountsApiProvider apiProvider = new AccountsApiProvider($this$single);
        return new AccountsApi(client, (ObjectMapper)mapper, configRepository, apiProvider);
    }
}
