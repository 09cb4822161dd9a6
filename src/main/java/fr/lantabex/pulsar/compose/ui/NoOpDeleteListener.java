package fr.lantabex.pulsar.compose.ui;

import unnamed.lh7;
import unnamed.r83;
import unnamed.sh2;

/**
 * Default for pinPad's onDeleteClicked when bit 4 of defaults is set. Clicks do nothing.
 */
final class NoOpDeleteListener extends r83 implements sh2 {
    public static final NoOpDeleteListener INSTANCE = new NoOpDeleteListener();

    NoOpDeleteListener() {
        super(0);
    }

    @Override
    public Object invoke() {
        onClick();
        return lh7.a;
    }

    public final void onClick() {
    }
}
