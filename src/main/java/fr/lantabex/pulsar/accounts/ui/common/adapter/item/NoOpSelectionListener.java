/*
 * A shared no-op selection callback for FlaggableAccountItem. It rejects a null model and
 * otherwise ignores the call, so an item built without onSelection still has something to invoke.
 */
package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import org.jetbrains.annotations.NotNull;

import unnamed.FlaggableAccountModel;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

final class NoOpSelectionListener extends Lambda implements Function1 {
    public static final NoOpSelectionListener INSTANCE = new NoOpSelectionListener();

    @Override
    public Object invoke(Object o) {
        // The cast fails for anything other than a FlaggableAccountModel.
        onSelected((FlaggableAccountModel) o);
        return Unit.INSTANCE;
    }

    NoOpSelectionListener() {
        // Arity 1, matching Function1.
        super(1);
    }

    public final void onSelected(@NotNull FlaggableAccountModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
