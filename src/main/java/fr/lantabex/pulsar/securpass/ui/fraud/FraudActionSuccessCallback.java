package fr.lantabex.pulsar.securpass.ui.fraud;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Runs the fraud action once the logged user call succeeds.
 */
final class FraudActionSuccessCallback extends Lambda implements Function0<Unit> {

    final Function0<Unit> fraudAction;

    /**
     * The fetch result is not read; only its completion triggers the action.
     */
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
