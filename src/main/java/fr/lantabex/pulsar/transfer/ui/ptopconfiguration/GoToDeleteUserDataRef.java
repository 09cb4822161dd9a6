package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import unnamed.PtopConfigurationView;
import kotlin.Unit;

/**
 * Delete-data action for the enrolled row, bound to the view passed when the row was built.
 */
final class GoToDeleteUserDataRef extends FunctionReference implements Function0 {

    public final void callReceiver() {
        // calls the 'receiver', that is what was passed as first argument
        ((PtopConfigurationView) this.receiver).goToDeleteUserData();
    }

    // this is what you will call
    @Override
    public Object invoke() {
        callReceiver();
        return Unit.INSTANCE;
    }

    GoToDeleteUserDataRef(Object receiver) {
        super(0, receiver, PtopConfigurationView.class, "goToDeleteUserData", "goToDeleteUserData()V", 0);
    }
}
