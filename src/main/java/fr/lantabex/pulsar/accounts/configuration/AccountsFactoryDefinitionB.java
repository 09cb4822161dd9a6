/*
 * Builds a CardUseCase from a CardRepository, a SynthesisRepository and a CardMapper, each
 * resolved from the Koin scope by type alone, with no qualifier or parameters. The singleton
 * INSTANCE carries no fields, so every invocation resolves the three dependencies afresh from
 * whatever scope calls it.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.CardMapper;
import unnamed.CardRepository;
import unnamed.CardUseCase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.SynthesisRepository;

final class AccountsFactoryDefinitionB extends Lambda<CardUseCase> implements Function2<Scope, ParametersHolder, CardUseCase> {
    public static final AccountsFactoryDefinitionB INSTANCE = new AccountsFactoryDefinitionB();
    AccountsFactoryDefinitionB() {
        super(2);
    }

    @Override
    @NotNull
    public final CardUseCase invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        CardRepository cardRepository = (CardRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null);
        SynthesisRepository synthesisRepository = (SynthesisRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(SynthesisRepository.class), null, null);
        // Dependencies are resolved in constructor order: card repository, then synthesis
        // repository, then mapper. If any lookup fails, the later ones are not attempted.
        Object cardMapper = $this$factory.get(Reflection.getOrCreateKotlinClass(CardMapper.class), null, null);
        return new CardUseCase(cardRepository, synthesisRepository, (CardMapper)cardMapper);
    }
}
