/*
 * Wraps a BiometryOnboardingPresenter as a one-argument Kotlin function for the biometric state
 * stream. Each call casts its argument to BiometricState, forwards it through the presenter's
 * static dispatch method and returns Unit.
 */
package fr.lantabex.pulsar.login.ui.onboarding.biometry;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.login.domain.biometric.BiometricState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.Unit;

final class BiometricStateHandler extends FunctionReference implements Function1 {
    public final void onState(@NotNull BiometricState state) {
        BiometryOnboardingPresenter.dispatchBiometricManagerState((BiometryOnboardingPresenter) this.receiver, state);
    }

    @Override
    public Object invoke(Object obj) {
        onState((BiometricState) obj);
        return Unit.INSTANCE;
    }

    BiometricStateHandler(Object biometryOnboardingPresenter) {
        // Arity 1 matches invoke's single argument, and the presenter passed in becomes the bound
        // receiver that onState reads back.
        super(1, biometryOnboardingPresenter, BiometryOnboardingPresenter.class, "handleBiometricManagerState", "handleBiometricManagerState(Lfr/lantabex/pulsar/login/domain/biometric/BiometricState;)V", 0);

    }

}
