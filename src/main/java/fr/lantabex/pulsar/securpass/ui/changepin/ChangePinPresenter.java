/*
 * Relays PIN state changes from the use case to the view, starting from the Initial state. start()
 * subscribes to the use case's PIN state stream, seeding it with the state held here. Each
 * emission is passed to the view and then stored, so the next update can be paired with it.
 */
package fr.lantabex.pulsar.securpass.ui.changepin;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.ChangePinContract;
import unnamed.ChangePinUseCase;
import unnamed.ChangePinView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PinState;
import unnamed.SchedulerProvider;
import kotlin.Unit;

public final class ChangePinPresenter extends BasePresenter<ChangePinView> implements ChangePinContract {

    @NotNull
    private final ChangePinUseCase useCase;

    @NotNull
    private PinState state;

    public ChangePinPresenter(
            @NotNull SchedulerProvider scheduler,
            @NotNull ChangePinUseCase useCase) {
        super(scheduler);

        this.useCase = useCase;
        state = PinState.Initial.INSTANCE;
    }

    @NotNull
    public final PinState getState() {
        return state;
    }

    public final void setState(@NotNull PinState state) {
        // Rejects null, so the stream subscription and the view never receive a null previous
        // state from here.
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }

    @Override
    public void start() {
        super.start();
        // The seed is whatever state is held when start() runs, so a later restart passes the last
        // received state rather than Initial.
        BasePresenter.subscribeObservable(this, this.useCase.observePinState(this.state), (Function1)(new Function1() {
            public Object invoke(Object value) {
                this.invoke((PinState)value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull PinState it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // the view gets the new state together with the previous one
                ChangePinPresenter.this.getView().onPinStateChanged(it, ChangePinPresenter.this.state);
                // The state must be stored only after the view call; reversing the order would
                // hand the view the new state as both current and previous.
                ChangePinPresenter.this.state = it;
            }
        }), (Function0)null, (Function1)null, (Function0)null, 14, (Object)null);
    }

}
