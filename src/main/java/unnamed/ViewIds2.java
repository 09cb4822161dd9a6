package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ViewIds2 {

    public static final int frameLayout = R.id.frameLayout;
    public static final int toolbar = R.id.toolbar;

    private ViewIds2() {
    }
}
