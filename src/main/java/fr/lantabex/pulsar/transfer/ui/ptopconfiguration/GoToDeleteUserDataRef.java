package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import unnamed.Function0;
import unnamed.FunctionReference;
import unnamed.PtopConfigurationView;
import unnamed.Unit;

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
