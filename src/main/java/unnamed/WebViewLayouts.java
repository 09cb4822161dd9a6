package unnamed;

/** Layouts of the web view screens. */
public final class WebViewLayouts {
    private WebViewLayouts() {
    }

    public static final int webViewLayout = R.layout.web_view_layout;
}
