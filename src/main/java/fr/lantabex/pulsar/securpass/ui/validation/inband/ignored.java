/*
 * Error callback bound to an InbandValidationPresenter: start uses it for the transaction fetch,
 * and it passes every throwable it receives to that presenter's private onError.
 */
package fr.lantabex.pulsar.securpass.ui.validation.inband;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.Unit;

final class ignored extends FunctionReference implements Function1 {
    public final void onError(@NotNull Throwable throwable) {
        InbandValidationPresenter.access$onError((InbandValidationPresenter) receiver, throwable);
    }

    @Override
    public Object invoke(Object o) {
        onError((Throwable) o);
        return Unit.INSTANCE;
    }

    ignored(Object receiver) {
        // The receiver is the presenter, and the strings name the referenced method and its JVM
        // descriptor: one Throwable argument, void return.
        super(1, receiver, InbandValidationPresenter.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
    }
}
