/*
 * Creates a BankListPresenter, exposed as BankListContract, each time it is invoked, taking its
 * Scheduler, TagManager and AggregationViewModel from the Koin scope it receives. The
 * ParametersHolder must be non-null, but none of its values are used, so callers need not pass any
 * parameters.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.aggregation.bank.list.BankListPresenter;
import unnamed.AggregationViewModel;
import unnamed.BankListContract;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.TagManager;

final class BankListFactory extends Lambda<BankListContract> implements Function2<Scope, ParametersHolder, BankListContract> {
    public static final BankListFactory INSTANCE = new BankListFactory();

    @NotNull
    @Override
    public final BankListContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are evaluated left to right, so if one lookup throws (for example when no
        // TagManager definition exists), the presenter is not built and the later lookups are
        // never attempted.
        return new BankListPresenter((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager)$this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (AggregationViewModel)$this$factory.get(Reflection.getOrCreateKotlinClass(AggregationViewModel.class), null, null));
    }

    BankListFactory() {
        super(2);
    }
}
