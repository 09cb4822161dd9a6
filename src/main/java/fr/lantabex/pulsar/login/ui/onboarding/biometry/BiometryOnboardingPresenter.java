/*
 * Drives the biometry onboarding step by reacting to the biometric manager's state stream and to
 * the view's buttons. start() subscribes a BiometricStateHandler, whose calls come back through
 * dispatchBiometricManagerState into the private state handling. onActivateClicked builds an
 * encryption prompt from the login password. A failure there and an Error state from the stream
 * end in the same error dialog, whose buttons lead to onRetryClicked or onSkipClicked.
 */
package fr.lantabex.pulsar.login.ui.onboarding.biometry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager;
import timber.log.Timber;
import unnamed.BasePresenter;
import unnamed.BiometricPromptModel;
import fr.lantabex.pulsar.login.domain.biometric.BiometricState;
import unnamed.BiometryOnboardingContract;
import unnamed.BiometryOnboardingView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LoginUseCase;
import unnamed.PulsarOnBoardingStepManager;
import unnamed.Scheduler;
import kotlin.Unit;

public final class BiometryOnboardingPresenter extends BasePresenter<BiometryOnboardingView> implements BiometryOnboardingContract {

    // region Dependencies
    private final PulsarOnBoardingStepManager stepManager;
    private final LoginUseCase loginUseCase;
    private final BiometricAuthManager biometricManager;
    // endregion

    public BiometryOnboardingPresenter(@NotNull Scheduler scheduler,
                                       @NotNull PulsarOnBoardingStepManager pulsarOnBoardingStepManager,
                                       @NotNull LoginUseCase loginUseCase,
                                       @NotNull BiometricAuthManager biometricManager) {
        super(scheduler);
        this.stepManager = pulsarOnBoardingStepManager;
        this.loginUseCase = loginUseCase;
        this.biometricManager = biometricManager;
    }

    // Gives the state handler access to the private state handling
    public static final void dispatchBiometricManagerState(BiometryOnboardingPresenter presenter, BiometricState state) {
        presenter.handleBiometricManagerState(state);
    }

    @Override
    public void start() {
        // This presenter is bound as the handler's receiver, so every state emitted after start()
        // reaches handleBiometricManagerState.
        BasePresenter.subscribeObservableDefault(this, biometricManager.getStateStream(), new BiometricStateHandler(this), null, null, null, 14, null);
    }

    /**
     * Any state other than these four is ignored. Idle and Failed are compared against their
     * singleton instances, so another instance would fall through.
     */
    private void handleBiometricManagerState(BiometricState biometricState) {
        // Registered moves onboarding to the next step. Idle and Failed only close an open dialog
        // and show no error.
        if (biometricState instanceof BiometricState.Registered) {
            stepManager.nextStep();
        } else if (Intrinsics.areEqual(biometricState, BiometricState.Idle.INSTANCE)) {
            getView().dismissDialog();
        } else if (Intrinsics.areEqual(biometricState, BiometricState.Failed.INSTANCE)) {
            getView().dismissDialog();
        } else if (biometricState instanceof BiometricState.Error) {
            handleError((BiometricState.Error) biometricState);
        }
    }

    /**
     * Null means the failure came from onActivateClicked rather than the stream; nothing is logged
     * here then, but the same dialog is still shown.
     */
    private void handleError(@Nullable BiometricState.Error errorBiometricState) {
        if (errorBiometricState != null) {
            Timber.d(errorBiometricState.getError());
        }

        // Each button dismisses the error dialog before acting. Retry asks the view to restart
        // activation, and skip leaves this step through the step manager.
        getView().showErrorDialog(
            () -> {
                getView().dismissDialog();
                onRetryClicked();
                return Unit.INSTANCE;
            },
            () -> {
                getView().dismissDialog();
                onSkipClicked();
                return Unit.INSTANCE;
            }
        );
    }

    @Override
    public void onSkipClicked() {
        stepManager.skipStep();
    }

    @Override
    public void onRetryClicked() {
        getView().restartActivation();
    }

    @Override
    public boolean isBiometryAvailable() {
        return biometricManager.isBiometryEnabled();
    }

    @Override
    public void onActivateClicked() {
        // The login password is what the prompt encrypts. If the manager returns a null prompt,
        // nothing is shown and no error is reported.
        String password = loginUseCase.getPassword();
        try {
            BiometricPromptModel biometricPrompt = biometricManager.createEncryptPrompt(password);
            if (biometricPrompt != null) {
                getView().showBiometricPrompt(biometricPrompt);
            }
        } catch (Throwable throwable) {
            // Any throwable from building the prompt is logged and turned into the error dialog,
            // so the user can still retry or skip.
            Timber.e(throwable, "Erreur lors de la création de la clef de chiffrement pour la biométrie");
            handleError(null);
        }
    }
}
