/*
 * Koin definition with no dependencies that constructs a fresh EventDispatcher; ModuleSetup
 * registers it as a singleton, so Koin's single-instance factory keeps the first result and later
 * requests share it.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.EventDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

final class EventDispatcherDefinition extends Lambda<EventDispatcher> implements Function2<org.koin.core.scope.Scope, ParametersHolder, EventDispatcher> {
    /**
     * Shared, field-free instance used by ModuleSetup.
     */
    public static final EventDispatcherDefinition INSTANCE = new EventDispatcherDefinition();

    @Override
    @NotNull
    public final EventDispatcher invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is read from the scope.
        return new EventDispatcher();
    }

    EventDispatcherDefinition() {
        super(2);
    }
}
