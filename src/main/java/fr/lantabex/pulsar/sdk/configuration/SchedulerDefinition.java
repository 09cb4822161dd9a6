/*
 * Koin definition that ModuleSetup registers inline as the Scheduler singleton; it returns a
 * DefaultScheduler, and since no secondary types are declared, it is found only by asking for
 * Scheduler.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DefaultScheduler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Scheduler;

final class SchedulerDefinition extends Lambda<Scheduler> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Scheduler> {
    public static final SchedulerDefinition INSTANCE = new SchedulerDefinition();

    @Override
    @NotNull
    public final Scheduler invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is read from the scope or parameters.
        return new DefaultScheduler();
    }

    SchedulerDefinition() {
        super(2);
    }
}
