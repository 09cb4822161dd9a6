package fr.lantabex.pulsar.cards.ui.mobpay;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Error callback for the event stream: it logs the throwable through Timber and shows nothing to
 * the user.
 */
final class ErrorLogger extends Lambda implements Function1<Throwable, Unit> {

    static final ErrorLogger instance = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public Unit invoke(@NotNull Throwable error) {
        Intrinsics.f(error, "it");

        Timber.b(error);

        return Unit.INSTANCE;
    }
}
