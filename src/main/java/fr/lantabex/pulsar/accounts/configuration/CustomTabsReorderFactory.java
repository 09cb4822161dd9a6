/*
 * Creates a CustomTabsReorderPresenter as the CustomTabsReorderContract, giving it a Scheduler
 * plus both the TabConfigRepository and the TabConfigStore from the scope. Every call returns a
 * new presenter; the parameters holder is checked for null and then ignored.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.customtabs.reorder.CustomTabsReorderPresenter;
import unnamed.CustomTabsReorderContract;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.TabConfigRepository;
import unnamed.TabConfigStore;

final class CustomTabsReorderFactory extends Lambda<CustomTabsReorderContract> implements Function2<Scope, ParametersHolder, CustomTabsReorderContract> {
    public static final CustomTabsReorderFactory INSTANCE = new CustomTabsReorderFactory();

    @NotNull
    @Override
    public final CustomTabsReorderContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Repository and store are fetched by two separate lookups, each keyed by its own class.
        // TabConfigRepository is also the type injected into the synthesis view model.
        return new CustomTabsReorderPresenter((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TabConfigRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(TabConfigRepository.class), null, null), (TabConfigStore)$this$factory.get(Reflection.getOrCreateKotlinClass(TabConfigStore.class), null, null));
    }

    CustomTabsReorderFactory() {
        super(2);
    }
}
