/*
 * Builds an AccountListUseCase from an AccountRepository, an AccountDataSource and a
 * SynthesisRepository resolved from the Koin scope by type, plus a fixed integer argument. Nothing
 * from the parameters holder is used, so each invocation depends only on the scope's bindings.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AccountDataSource;
import unnamed.AccountListUseCase;
import unnamed.AccountRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.SynthesisRepository;

final class AccountsSingleDefinitionA extends Lambda<AccountListUseCase> implements Function2<Scope, ParametersHolder, AccountListUseCase> {
    public static final AccountsSingleDefinitionA INSTANCE = new AccountsSingleDefinitionA();
    AccountsSingleDefinitionA() {
        super(2);
    }

    @Override
    @NotNull
    public final AccountListUseCase invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        AccountRepository accountRepository = (AccountRepository)$this$single.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null);
        AccountDataSource dataSource = (AccountDataSource)$this$single.get(Reflection.getOrCreateKotlinClass(AccountDataSource.class), null, null);
        SynthesisRepository synthesisRepository = (SynthesisRepository)$this$single.get(Reflection.getOrCreateKotlinClass(SynthesisRepository.class), null, null);
        // The literal 50 is passed as the third constructor argument, between the data source and
        // the synthesis repository. Changing it changes what every use case built by this
        // definition receives.
        return new AccountListUseCase(accountRepository, dataSource, 50, synthesisRepository);
    }
}
