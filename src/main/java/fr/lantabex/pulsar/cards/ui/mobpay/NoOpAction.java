/*
 * Shared zero-argument Kotlin function that does nothing and returns Unit, passed where a callback
 * is required but no action is wanted.
 */
package fr.lantabex.pulsar.cards.ui.mobpay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {

    static final NoOpAction instance = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
