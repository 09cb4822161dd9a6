package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountModel;
import unnamed.lh7;
import unnamed.r83;
import unnamed.u23;
import unnamed.uh2;

/**
 * Stateless, so the single INSTANCE is shared by every AccountItem.
 */
final class NoOpClickListener extends r83 implements uh2 {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for anything other than an AccountModel.
        onClicked((AccountModel) o);
        return lh7.a;
    }

    NoOpClickListener() {
        super(1);
    }

    public final void onClicked(@NotNull AccountModel it) {
        u23.f(it, "it");
    }
}
