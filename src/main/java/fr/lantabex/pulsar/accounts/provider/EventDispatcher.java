/*
 * Adapts a synthesis-specific handler to the generic event type. dispatch accepts any Event and
 * forwards it to the wrapped handler only when it is a SynthesisEvent; any other event fails at
 * once. HandlerRegistrar creates one and stores it under the SynthesisEvent class key.
 */
package fr.lantabex.pulsar.accounts.provider;

import org.jetbrains.annotations.NotNull;

import unnamed.Event;
import kotlin.jvm.functions.Function1;
import unnamed.HandlerMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.SynthesisEvent;
import kotlin.Unit;

public final class EventDispatcher extends Lambda implements Function1 {

    public EventDispatcher(HandlerMap map, Function1 handler) {
        super(1);
        this.map = map;
        this.handler = handler;
    }

    public final void dispatch(@NotNull Event it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Function1 callback = handler;

        // The instanceof check protects the cast the wrapped handler performs. Any other Event
        // type throws an IllegalStateException that names both the handler and the event.
        if (it instanceof SynthesisEvent) {
            callback.invoke(it);
        } else {
            throw new IllegalStateException("Incorrect handler " + callback + " for event " + it);
        }
    }

    @Override
    public Object invoke(Object o) {
        dispatch((Event) o);
        return Unit.INSTANCE;
    }

    final HandlerMap map;
    final Function1 handler;
}
