package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class StringResourceIds {

    public static final int NO_TAB_TITLE = R.string.string_resource_ids_no_tab_title;

    private StringResourceIds() {
    }
}
