/*
 * A shared no-op click callback for AccountItem. It checks that the model is not null and then
 * does nothing.
 */
package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

final class NoOpClickListener extends Lambda implements Function1 {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public Object invoke(Object o) {
        // The cast means any argument that is not an AccountModel throws ClassCastException
        // instead of being ignored.
        onClicked((AccountModel) o);
        return Unit.INSTANCE;
    }

    NoOpClickListener() {
        // The arity of 1 matches Function1.
        super(1);
    }

    public final void onClicked(@NotNull AccountModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
