package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PageLayouts {

    public static final int page_layout = R.layout.page_layout;

    private PageLayouts() {
    }
}
