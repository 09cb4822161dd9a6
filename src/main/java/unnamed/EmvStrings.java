package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class EmvStrings {

    public static final int challengeOperationStep = R.string.emv_strings_challenge_operation_step;
    public static final int challengeStepTwo = R.string.emv_strings_challenge_step_two;
    public static final int codeStepTwo = R.string.emv_strings_code_step_two;
    public static final int finalStep = R.string.emv_strings_final_step;
    public static final int stepOne = R.string.emv_strings_step_one;
    public static final int stepThree = R.string.emv_strings_step_three;

    private EmvStrings() {
    }
}
