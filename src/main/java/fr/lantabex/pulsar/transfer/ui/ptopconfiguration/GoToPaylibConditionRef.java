/*
 * Zero-argument function bound to a view instance that calls its goToPaylibCondition and returns
 * Unit; populateItems attaches it to the conditions item, which is added in every state.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import unnamed.PtopConfigurationView;
import kotlin.Unit;

final class GoToPaylibConditionRef extends FunctionReference implements Function0 {

    public final void callReceiver() {
        ((PtopConfigurationView) this.receiver).goToPaylibCondition();
    }

    @Override
    public Object invoke() {
        callReceiver();
        return Unit.INSTANCE;
    }

    GoToPaylibConditionRef(Object receiver) {
        super(0, receiver, PtopConfigurationView.class, "goToPaylibCondition", "goToPaylibCondition()V", 0);
    }
}
