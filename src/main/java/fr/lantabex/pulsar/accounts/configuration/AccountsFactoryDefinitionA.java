/*
 * Creates an AccountListScreen, returned as a ListScreenView, by resolving a Scheduler, an
 * AggregationViewModel and a TagManager from the Koin scope without qualifiers and passing them to
 * its constructor. The parameters holder is checked for null but otherwise unused.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AccountListScreen;
import unnamed.AggregationViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ListScreenView;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.TagManager;

final class AccountsFactoryDefinitionA extends Lambda<ListScreenView> implements Function2<Scope, ParametersHolder, ListScreenView> {
    public static final AccountsFactoryDefinitionA INSTANCE = new AccountsFactoryDefinitionA();
    AccountsFactoryDefinitionA() {
        super(2);
    }

    @Override
    @NotNull
    public final ListScreenView invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each lookup passes a null qualifier and no parameters, so the unnamed binding of each
        // type is used. A missing binding makes the scope's get fail before the screen is built.
        Scheduler scheduler = (Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null);
        AggregationViewModel viewModel = (AggregationViewModel)$this$factory.get(Reflection.getOrCreateKotlinClass(AggregationViewModel.class), null, null);
        Object tagManager = $this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null);
        return new AccountListScreen(scheduler, viewModel, (TagManager)tagManager);
    }
}
