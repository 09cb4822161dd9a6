package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import org.jetbrains.annotations.NotNull;

import unnamed.lh7;
import unnamed.r83;
import unnamed.u23;
import unnamed.uh2;

/**
 * Stateless shared default for onFlag.
 */
final class NoOpFlagListener extends r83 implements uh2 {
    public static final NoOpFlagListener INSTANCE = new NoOpFlagListener();

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for anything other than a FlaggableAccountItem.
        onFlagged((FlaggableAccountItem) o);
        return lh7.a;
    }

    NoOpFlagListener() {
        super(1);
    }

    public final void onFlagged(@NotNull FlaggableAccountItem it) {
        u23.f(it, "it");
    }
}
