package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DefaultScheduler;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Scheduler;

/**
 * Definition body that ModuleSetup registers as the Scheduler singleton. It returns a
 * DefaultScheduler and reads nothing from the scope.
 */
final class SchedulerDefinition extends Lambda<Scheduler> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Scheduler> {
    public static final SchedulerDefinition INSTANCE = new SchedulerDefinition();

    @Override
    @NotNull
    public final Scheduler invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        return new DefaultScheduler();
    }

    SchedulerDefinition() {
        super(2);
    }
}
