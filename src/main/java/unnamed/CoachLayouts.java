package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CoachLayouts {

    public static final int top_categories_period_fragment = R.layout.top_categories_period_fragment;

    private CoachLayouts() {
    }
}
