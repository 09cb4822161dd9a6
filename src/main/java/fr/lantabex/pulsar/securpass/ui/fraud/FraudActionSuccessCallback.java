/*
 * Wraps a fraud action as the success callback of the logged-user fetch; the fetched user is not
 * passed in, so the action runs without it.
 */
package fr.lantabex.pulsar.securpass.ui.fraud;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs the fraud action once the logged user call succeeds.
 */
final class FraudActionSuccessCallback extends Lambda<Unit> implements Function0<Unit> {

    final Function0<Unit> fraudAction;

    @Override
    public Unit invoke() {
        fraudAction.invoke();
        return Unit.INSTANCE;
    }

    FraudActionSuccessCallback(Function0<Unit> fraudAction) {
        super(0);
        this.fraudAction = fraudAction;
    }
}
