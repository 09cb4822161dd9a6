package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ThemeAttrs {

    public static final int chartGridColor = R.attr.theme_attrs_chart_grid_color;
    public static final int chartLineColor = R.attr.theme_attrs_chart_line_color;

    private ThemeAttrs() {
    }
}
