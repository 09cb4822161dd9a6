/*
 * Registration step: when invoked on a HandlerMap, it stores an EventDispatcher for the wrapped
 * handler under the SynthesisEvent class. Events of that class are then routed to the handler.
 */
package fr.lantabex.pulsar.accounts.provider;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.HandlerMap;
import unnamed.SynthesisEvent;
import kotlin.Unit;

public final class HandlerRegistrar extends Lambda implements Function1 {

    public HandlerRegistrar(Function1 handler) {
        super(1);
        this.handler = handler;
    }

    public final void registerHandler(@NotNull HandlerMap map) {
        Intrinsics.checkNotNullParameter(map, "$this$add");
        Function1 callback = handler;
        // The key is the class object. The dispatcher also keeps the map, but dispatching uses
        // only the handler.
        map.getHandlers().put(SynthesisEvent.class, new EventDispatcher(map, callback));
    }

    @Override
    public Object invoke(Object o) {
        registerHandler((HandlerMap) o);
        return Unit.INSTANCE;
    }

    final Function1 handler;
}
