package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class RowIds {

    public static final int discreetText = R.id.discreetText;
    public static final int label = R.id.label;

    private RowIds() {
    }
}
