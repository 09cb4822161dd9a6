package androidx.biometric;

/** Test helper: the result of a recognised biometric check (its constructor is package-private). */
public final class AuthenticationResults {
    private AuthenticationResults() {
    }

    public static BiometricPrompt.AuthenticationResult recognised(BiometricPrompt.CryptoObject cryptoObject) {
        return new BiometricPrompt.AuthenticationResult(cryptoObject, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
    }

    /** The user is recognised by the biometric prompt that the activity shows (false: none is shown yet). */
    public static boolean recogniseShown(androidx.fragment.app.FragmentActivity activity) {
        BiometricViewModel prompt = new androidx.lifecycle.ViewModelProvider(activity).get(BiometricViewModel.class);
        if (prompt.getCryptoObject() == null) {
            return false;
        }
        prompt.getClientCallback().onAuthenticationSucceeded(recognised(prompt.getCryptoObject()));
        return true;
    }
}
