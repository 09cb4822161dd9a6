/*
 * Produces a new BankSearchViewModel as the BankSearchContract on every call, giving it a
 * Scheduler and the AggregationViewModel taken from the scope that invokes it. Incoming parameters
 * are null-checked and otherwise ignored.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.aggregation.bank.search.BankSearchViewModel;
import unnamed.AggregationViewModel;
import unnamed.BankSearchContract;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;

final class BankSearchFactory extends Lambda<BankSearchContract> implements Function2<Scope, ParametersHolder, BankSearchContract> {
    public static final BankSearchFactory INSTANCE = new BankSearchFactory();

    @NotNull
    @Override
    public final BankSearchContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // AggregationViewModel is resolved here exactly as in the bank list factory, by class and
        // unqualified, so both receive whatever the scope's definition of that type yields.
        return new BankSearchViewModel((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AggregationViewModel)$this$factory.get(Reflection.getOrCreateKotlinClass(AggregationViewModel.class), null, null));
    }

    BankSearchFactory() {
        super(2);
    }
}
