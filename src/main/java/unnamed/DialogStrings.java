package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DialogStrings {

    public static final int message = R.string.dialog_strings_message;
    public static final int negativeButton = R.string.dialog_strings_negative_button;
    public static final int positiveButton = R.string.dialog_strings_positive_button;
    public static final int title = R.string.dialog_strings_title;

    private DialogStrings() {
    }
}
