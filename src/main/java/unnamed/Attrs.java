package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Attrs {

    public static final int amountColor = R.attr.attrs_amount_color;

    private Attrs() {
    }
}
