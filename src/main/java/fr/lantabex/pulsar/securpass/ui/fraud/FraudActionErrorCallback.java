/*
 * Wraps a fraud action as the failure callback of the logged-user fetch, so the action still runs
 * when that fetch fails; the Throwable itself is ignored.
 */
package fr.lantabex.pulsar.securpass.ui.fraud;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs the fraud action as well when the logged user call fails.
 */
final class FraudActionErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {

    final Function0<Unit> fraudAction;

    @Override
    public Unit invoke(@NotNull Throwable throwable) {
        fraudAction.invoke();
        return Unit.INSTANCE;
    }

    FraudActionErrorCallback(Function0<Unit> fraudAction) {
        // Passes 1 as the Kotlin lambda arity, matching the single Throwable parameter.
        super(1);
        this.fraudAction = fraudAction;
    }
}
