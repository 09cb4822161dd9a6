package fr.lantabex.pulsar.compose.ui;

import unnamed.lh7;
import unnamed.r83;
import unnamed.sh2;

/**
 * Click handler for the PIN dots, which are display-only and react to nothing.
 */
final class NoOpListener extends r83 implements sh2 {
    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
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
