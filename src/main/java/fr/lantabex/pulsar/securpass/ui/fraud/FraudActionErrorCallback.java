package fr.lantabex.pulsar.securpass.ui.fraud;

import org.jetbrains.annotations.NotNull;

import unnamed.Function0;
import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Runs the fraud action as well when the logged user call fails.
 */
final class FraudActionErrorCallback extends Lambda implements Function1<Throwable, Unit> {

    final Function0<Unit> fraudAction;

    /**
     * The error is dropped and the action runs anyway, so a failed fetch looks the same to the
     * caller as a success.
     */
    @Override
    public Unit invoke(@NotNull Throwable throwable) {
        fraudAction.invoke();
        return Unit.INSTANCE;
    }

    FraudActionErrorCallback(Function0<Unit> fraudAction) {
        super(1);
        this.fraudAction = fraudAction;
    }
}
