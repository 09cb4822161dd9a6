/*
 * Shared one-argument listener that unboxes the digit and ignores it; pinPad uses it as
 * onKeyClicked when the caller omits that argument.
 */
package fr.lantabex.pulsar.compose.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class NoOpKeyListener extends Lambda implements Function1 {
    public static final NoOpKeyListener INSTANCE = new NoOpKeyListener();

    NoOpKeyListener() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        onKeyClicked(((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    public final void onKeyClicked(int value) {
    }
}
