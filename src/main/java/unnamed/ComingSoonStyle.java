package unnamed;

/** Colors of the coming-soon screen's background gradient, from top to bottom. */
public final class ComingSoonStyle {

    public static final int startColor = R.color.coming_soon_start;
    public static final int endColor = R.color.coming_soon_end;

    private ComingSoonStyle() {
    }
}
