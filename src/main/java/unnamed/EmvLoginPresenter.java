/*
 * Runs an EMV login screen through its view and LoginUseCase. init shows a numbered instruction
 * list chosen by EmvType. start shows either the use case's error message or a generic error,
 * depending on the configured login method. Input changes only toggle the submit button. validate,
 * onCancel and onFallbackClicked each show loading first and then hand control to the use case.
 * The typed code and the submit state are the only mutable fields.
 */
package unnamed;

import java.util.List;

import fr.lantabex.pulsar.sdk.domain.model.LoginMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class EmvLoginPresenter extends BasePresenter<EmvView> implements EmvPresenter {

    private final LoginUseCase loginUseCase;
    private final AppConfig configuration;

    /**
     * Latest raw input; validate replaces it with the normalized form before passing it on.
     */
    @NotNull
    private String code;
    /**
     * Last state sent to the view; because it starts at false, the first non-empty input enables
     * submit.
     */
    private boolean submitEnabled;

    public EmvLoginPresenter(@NotNull Scheduler scheduler, @NotNull LoginUseCase loginUseCase, @NotNull AppConfig configuration) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(loginUseCase, "loginUseCase");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        
        this.loginUseCase = loginUseCase;
        this.configuration = configuration;
        this.code = "";
    }

    private void showCodeInstructions() {
        EmvView view = getView();
        // Header plus steps 1 to 4; steps 1, 3 and the final one are the same resources the
        // challenge list uses.
        EmvInstruction.Header header = new EmvInstruction.Header(EmvImages.codeImage);
        EmvInstruction.Step stepOne = new EmvInstruction.Step(1, LabelFactory.fromResource(EmvStrings.stepOne));
        EmvInstruction.Step stepTwo = new EmvInstruction.Step(2, LabelFactory.fromResource(EmvStrings.codeStepTwo));
        EmvInstruction.Step stepThree = new EmvInstruction.Step(3, LabelFactory.fromResource(EmvStrings.stepThree));
        EmvInstruction.Step stepFour = new EmvInstruction.Step(4, LabelFactory.fromResource(EmvStrings.finalStep));

        List<EmvInstruction> instructions = kotlin.collections.CollectionsKt.listOf(new EmvInstruction[]{header, stepOne, stepTwo, stepThree, stepFour});
        view.showInstructions(instructions);
    }

    private void showChallengeInstructions(String operation) {
        EmvView view = getView();
        EmvInstruction.Header header = new EmvInstruction.Header(EmvImages.challengeImage);
        EmvInstruction.Step stepOne = new EmvInstruction.Step(1, LabelFactory.fromResource(EmvStrings.stepOne));
        EmvInstruction.Step stepTwo = new EmvInstruction.Step(2, LabelFactory.fromResource(EmvStrings.challengeStepTwo));
        EmvInstruction.Step stepThree = new EmvInstruction.Step(3, LabelFactory.fromResource(EmvStrings.stepThree));
        // Step 4 formats operation into its label; operation may be null when init received none.
        EmvInstruction.Step stepFour = new EmvInstruction.Step(4, LabelFactory.format(EmvStrings.challengeOperationStep, operation));
        EmvInstruction.Step stepFive = new EmvInstruction.Step(5, LabelFactory.fromResource(EmvStrings.finalStep));

        List<EmvInstruction> instructions = kotlin.collections.CollectionsKt.listOf(new EmvInstruction[]{header, stepOne, stepTwo, stepThree, stepFour, stepFive});
        view.showInstructions(instructions);
    }

    @Override
    public void init(@NotNull EmvType emvType, @Nullable String operation) {
        Intrinsics.checkNotNullParameter(emvType, "emvType");
        switch (emvType) {
            case CODE:
                showCodeInstructions();
                break;
            case RESPONSE_CHALLENGE:
                showChallengeInstructions(operation);
                break;
            // Any other type leaves the view unchanged.
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        getView().showLoading();
        loginUseCase.startSessionRecovery();
    }

    @Override
    public void onInputChanged(@NotNull String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        // Example: going from "" to "1" flips false to true and notifies the view; "1" to "12"
        // changes nothing; clearing back to "" flips to false. The view hears only about
        // transitions.
        if (submitEnabled != (code.length() > 0)) {
            submitEnabled = !submitEnabled;
            getView().setSubmitEnabled(submitEnabled);
        }
    }

    @Override
    public void validate(@NotNull String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Runs whatever submitEnabled currently is.
        this.code = StringNormalizer.normalize(code);
        getView().showLoading();
        // Order: the code is set on the use case before resumePendingStep is called.
        loginUseCase.setEmvCode(this.code);
        loginUseCase.resumePendingStep();
    }

    @Override
    public void start() {
        if (ConfigValues.matches(LoginConfigurationExt.getLoginMethod(configuration), LoginMethod.Emv.INSTANCE)) {
            TextResource message = loginUseCase.mapErrorToMessage();
            getView().showMessage(message);
        } else {
            // Mask 7 sets the low three bits, so all three optional arguments take ErrorView's
            // defaults.
            ErrorView.DefaultImpls.showError(getView(), null, null, null, 7, null);
        }
    }

    @Override
    public void onFallbackClicked() {
        getView().showLoading();
        loginUseCase.fallback();
    }
}
