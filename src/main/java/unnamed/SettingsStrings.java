package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class SettingsStrings {

    public static final int activationSuccess = R.string.settings_strings_activation_success;
    public static final int deactivationSuccess = R.string.settings_strings_deactivation_success;

    private SettingsStrings() {
    }
}
