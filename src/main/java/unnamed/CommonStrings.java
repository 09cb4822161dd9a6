package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CommonStrings {

    public static final int genericDefaultMessage = R.string.common_strings_generic_default_message;
    public static final int loadingMessage = R.string.common_strings_loading_message;
    public static final int noSimulationTitle = R.string.common_strings_no_simulation_title;
    public static final int ok = R.string.common_strings_ok;

    private CommonStrings() {
    }
}
