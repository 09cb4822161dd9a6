/*
 * Zero-argument function bound to a view instance that calls its goToPaylibActivation and returns
 * Unit; populateItems attaches it to the enrolled-state item.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import unnamed.PtopConfigurationView;
import kotlin.Unit;

final class GoToPaylibActivationRef extends FunctionReference implements Function0 {

    public final void callReceiver() {
        ((PtopConfigurationView) this.receiver).goToPaylibActivation();
    }

    @Override
    public Object invoke() {
        callReceiver();
        return Unit.INSTANCE;
    }

    GoToPaylibActivationRef(Object receiver) {
        super(0, receiver, PtopConfigurationView.class, "goToPaylibActivation", "goToPaylibActivation()V", 0);
    }
}
