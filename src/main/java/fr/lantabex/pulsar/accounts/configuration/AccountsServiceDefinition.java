/*
 * Produces an AggregationViewModel whose only dependency, an AggregationRepository, is resolved
 * from the calling Koin scope by type, with no qualifier.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AggregationRepository;
import unnamed.AggregationViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class AccountsServiceDefinition extends Lambda<AggregationViewModel> implements Function2<Scope, ParametersHolder, AggregationViewModel> {
    public static final AccountsServiceDefinition INSTANCE = new AccountsServiceDefinition();
    AccountsServiceDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final AggregationViewModel invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolution and construction happen in one expression. The parameters holder it is
        // checked for null but never read, so arguments passed through it do not reach the view
        // model.
        return new AggregationViewModel((AggregationRepository)$this$single.get(Reflection.getOrCreateKotlinClass(AggregationRepository.class), null, null));
    }
}
