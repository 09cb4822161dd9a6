package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DialogIcons {

    public static final int failure = R.drawable.failure;

    private DialogIcons() {
    }
}
