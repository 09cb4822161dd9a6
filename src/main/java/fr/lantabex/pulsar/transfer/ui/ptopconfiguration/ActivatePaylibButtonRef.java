/*
 * Wraps the presenter's activatePaylibButtonClicked as a zero-argument Kotlin function bound to
 * one presenter instance, so a list item can fire it without a typed reference; invoke makes the
 * call and returns Unit.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.Unit;

final class ActivatePaylibButtonRef extends FunctionReference implements Function0 {

    public final void callReceiver() {
        ((PtopConfigurationPresenter) this.receiver).activatePaylibButtonClicked();

    }

    @Override
    public Object invoke() {
        callReceiver();
        return Unit.INSTANCE;
    }

    ActivatePaylibButtonRef(Object receiver) {
        super(0, receiver, PtopConfigurationPresenter.class, "activatePaylibButtonClicked", "activatePaylibButtonClicked()V", 0);
    }
}
