/*
 * A shared no-op flag callback for FlaggableAccountItem. It rejects a null item and otherwise
 * ignores the call.
 */
package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

final class NoOpFlagListener extends Lambda implements Function1 {
    public static final NoOpFlagListener INSTANCE = new NoOpFlagListener();

    @Override
    public Object invoke(Object o) {
        // Anything that is not a FlaggableAccountItem fails on this cast.
        onFlagged((FlaggableAccountItem) o);
        return Unit.INSTANCE;
    }

    NoOpFlagListener() {
        // Arity 1, matching Function1.
        super(1);
    }

    public final void onFlagged(@NotNull FlaggableAccountItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
