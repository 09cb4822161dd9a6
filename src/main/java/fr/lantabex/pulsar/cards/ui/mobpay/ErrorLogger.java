/*
 * Shared one-argument Kotlin function that logs the Throwable it receives at debug level through
 * Timber and returns Unit; HomePresenter passes it to its event subscription.
 */
package fr.lantabex.pulsar.cards.ui.mobpay;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ErrorLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {

    /**
     * A single stateless instance, so every caller reuses the same object.
     */
    static final ErrorLogger instance = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public Unit invoke(@NotNull Throwable error) {
        Intrinsics.checkNotNullParameter(error, "it");

        Timber.d(error);

        return Unit.INSTANCE;
    }
}
