package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import unnamed.PtopConfigurationView;
import kotlin.Unit;

/**
 * Account settings row action. It exists only when populateItems adds that row.
 */
final class GoToPaylibAccountSettingsRef extends FunctionReference implements Function0 {
    public final void callReceiver() {
        // calls the 'receiver', that is what was passed as first argument
        ((PtopConfigurationView) this.receiver).goToPaylibAccountSettings();
    }

    // this is what you will call
    @Override
    public Object invoke() {
        callReceiver();
        return Unit.INSTANCE;
    }


    GoToPaylibAccountSettingsRef(Object receiver) {
        super(0, receiver, PtopConfigurationView.class, "goToPaylibAccountSettings", "goToPaylibAccountSettings()V", 0);
    }
}
