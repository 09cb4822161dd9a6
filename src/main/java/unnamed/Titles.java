package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Titles {

    public static final int login = R.string.titles_login;

    private Titles() {
    }
}
