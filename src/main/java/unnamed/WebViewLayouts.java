package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class WebViewLayouts {

    public static final int webViewLayout = R.layout.web_view_layout;

    private WebViewLayouts() {
    }
}
