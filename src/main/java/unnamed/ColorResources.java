package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ColorResources {

    public static final int IN_OPPOSITION = R.color.color_resources_in_opposition;
    public static final int credit_payee_explanation = R.color.color_resources_credit_payee_explanation;
    public static final int subheadline_text_color = R.color.color_resources_subheadline_text_color;

    private ColorResources() {
    }
}
