/*
 * Creates a TransactionSearchUseCase from the TransactionRepository and SynthesisRepository
 * resolved from the invoking scope, passed in that order. The search presenter factory requests
 * this same use-case type. Parameters are null-checked but not read.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.domain.usecase.TransactionSearchUseCase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.SynthesisRepository;
import unnamed.TransactionRepository;

final class UseCaseFactory extends Lambda<TransactionSearchUseCase> implements Function2<Scope, ParametersHolder, TransactionSearchUseCase> {
    public static final UseCaseFactory INSTANCE = new UseCaseFactory();

    @NotNull
    @Override
    public final TransactionSearchUseCase invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new use case is constructed on every call; its two repositories come from whatever
        // unqualified definitions the scope holds.
        return new TransactionSearchUseCase((TransactionRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(TransactionRepository.class), null, null), (SynthesisRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(SynthesisRepository.class), null, null));
    }

    UseCaseFactory() {
        super(2);
    }
}
