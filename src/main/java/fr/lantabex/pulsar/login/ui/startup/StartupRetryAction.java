/*
 * Wraps a StartupPresenter as a no-argument Kotlin function for the error view. Invoking it reruns
 * the presenter's parameter loading through retryLoadParameters and returns Unit.
 */
package fr.lantabex.pulsar.login.ui.startup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class StartupRetryAction extends Lambda implements Function0 {
    final StartupPresenter presenter;

    @Override
    public Object invoke() {
        retry();
        return Unit.INSTANCE;
    }

    public final void retry() {
        StartupPresenter.retryLoadParameters(this.presenter);
    }

    StartupRetryAction(StartupPresenter startupPresenter) {
        // Arity 0 matches Function0's invoke.
        super(0);
        this.presenter = startupPresenter;
    }

}
