package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DimenIds {

    public static final int defaultMargin = R.dimen.dimen_ids_default_margin;

    private DimenIds() {
    }
}
