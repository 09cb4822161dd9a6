package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import org.jetbrains.annotations.NotNull;

import unnamed.FlaggableAccountModel;
import unnamed.lh7;
import unnamed.r83;
import unnamed.u23;
import unnamed.uh2;

/**
 * Stateless, so the single INSTANCE is shared by every item.
 */
final class NoOpSelectionListener extends r83 implements uh2 {
    public static final NoOpSelectionListener INSTANCE = new NoOpSelectionListener();

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for anything other than a FlaggableAccountModel.
        onSelected((FlaggableAccountModel) o);
        return lh7.a;
    }

    NoOpSelectionListener() {
        super(1);
    }

    public final void onSelected(@NotNull FlaggableAccountModel it) {
        u23.f(it, "it");
    }
}
