/*
 * Shared zero-argument listener that does nothing; pinPad uses it as onDeleteClicked when the
 * caller leaves that argument out.
 */
package fr.lantabex.pulsar.compose.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class NoOpDeleteListener extends Lambda implements Function0 {
    public static final NoOpDeleteListener INSTANCE = new NoOpDeleteListener();

    NoOpDeleteListener() {
        super(0);
    }

    @Override
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }

    public final void onClick() {
    }
}
