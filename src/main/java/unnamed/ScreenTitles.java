package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ScreenTitles {

    public static final int contact_title = R.string.screen_titles_contact_title;

    private ScreenTitles() {
    }
}
