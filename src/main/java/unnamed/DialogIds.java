package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DialogIds {

    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int title = R.id.title;

    private DialogIds() {
    }
}
