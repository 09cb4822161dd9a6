package fr.lantabex.pulsar.compose.ui;

import unnamed.lh7;
import unnamed.r83;
import unnamed.uh2;

/**
 * Default for pinPad's onKeyClicked when bit 2 of defaults is set. The key value is read and then
 * discarded.
 */
final class NoOpKeyListener extends r83 implements uh2 {
    public static final NoOpKeyListener INSTANCE = new NoOpKeyListener();

    NoOpKeyListener() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        onKeyClicked(((Number) p1).intValue());
        return lh7.a;
    }

    public final void onKeyClicked(int value) {
    }
}
