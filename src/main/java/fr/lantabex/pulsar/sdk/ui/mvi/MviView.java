/*
 * Base activity that subscribes to a view model's state and effect streams and routes what they
 * emit. Effects go straight to the caller's handler. States are split: any NavigationState is
 * handled here, and every other state goes to the caller's handler. Navigation states are
 * dispatched by subtype: Token and Phone call onTokenAuthRequested or onPhoneAuthRequested with
 * the carried value, and Error is passed to showError, which subclasses may override. Subclasses
 * call observeStates and observeEffects, which hand this activity and a callback to the view
 * model's collect methods.
 */
package fr.lantabex.pulsar.sdk.ui.mvi;

import fr.lantabex.pulsar.sdk.ui.BaseActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NavigationState;
import kotlin.Unit;
import unnamed.ViewEffect;
import unnamed.ViewState;

public abstract class MviView extends BaseActivity {

    /**
     * A NavigationState of any other subtype matches no branch and is dropped without effect, so a
     * new subtype needs its own branch here.
     */
    private final void dispatchState(NavigationState state) {
        if (state instanceof NavigationState.Token) {
            onTokenAuthRequested(((NavigationState.Token) state).getValue());
        } else if (state instanceof NavigationState.Phone) {
            onPhoneAuthRequested(((NavigationState.Phone) state).getValue());
        } else if (state instanceof NavigationState.Error) {
            showError((NavigationState.Error) state);
        }
    }

    public void showError(@NotNull NavigationState.Error state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // The 14 is a Kotlin default-argument bitmask that marks the second, third and fourth
        // parameters as defaulted, so only the message is really supplied and the nulls in those
        // slots are ignored.
        GenericDisplayable.DefaultImpls.displayMessage(this, state.getValue(), null, null, null, 14, null);
    }

    public final void observeEffects(@NotNull MviViewModel viewModel, @NotNull Function1<? super ViewEffect, Unit> handleEffects) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(handleEffects, "handleEffects");
        // The wrapper adds only a non-null check before forwarding each effect unchanged to the
        // caller's handler.
        viewModel.collectEffects(this, new Function1<ViewEffect, Unit>() {

            @Override
            public Unit invoke(ViewEffect viewEffect) {
                handleEffect(viewEffect);
                return Unit.INSTANCE;
            }

            public final void handleEffect(@NotNull ViewEffect effect) {
                Intrinsics.checkNotNullParameter(effect, "effect");
                handleEffects.invoke(effect);
            }
        });
    }

    public final void observeStates(@NotNull MviViewModel viewModel, @NotNull Function1<? super ViewState, Unit> handleStates) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(handleStates, "handleStates");
        viewModel.collectStates(this, new Function1<ViewState, Unit>() {

            @Override
            public Unit invoke(ViewState viewState) {
                handleState(viewState);
                return Unit.INSTANCE;
            }

            public final void handleState(@NotNull ViewState state) {
                Intrinsics.checkNotNullParameter(state, "state");
                // Navigation states are intercepted here and never reach handleStates, so the
                // caller's handler sees only non-navigation states.
                if (state instanceof NavigationState) {

                    MviView.this.dispatchState((NavigationState) state);
                } else {
                    handleStates.invoke(state);
                }
            }
        });
    }
}
