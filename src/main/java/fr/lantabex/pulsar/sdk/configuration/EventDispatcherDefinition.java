package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.EventDispatcher;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;

/**
 * Creates an EventDispatcher with no constructor arguments, so it depends on nothing else in the
 * scope.
 */
final class EventDispatcherDefinition extends Lambda<EventDispatcher> implements Function2<org.koin.core.scope.Scope, ParametersHolder, EventDispatcher> {
    public static final EventDispatcherDefinition INSTANCE = new EventDispatcherDefinition();

    @Override
    @NotNull
    public final EventDispatcher invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        return new EventDispatcher();
    }

    EventDispatcherDefinition() {
        // Arity 2 mirrors the two parameters of invoke.
        super(2);
    }
}
