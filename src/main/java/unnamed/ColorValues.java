package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ColorValues {

    public static final int defaultButton = R.color.color_values_default_button;

    private ColorValues() {
    }
}
