package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DetailIds {

    public static final int icon = R.id.icon;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;

    private DetailIds() {
    }
}
