package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class AndroidResources {

    public static final int chartXLabelStyle = R.style.android_resources_chart_xlabel_style;

    private AndroidResources() {
    }
}
