package unnamed;

/** View ids of web_view_layout.xml. */
public final class WebViewIds {
    private WebViewIds() {
    }

    public static final int webView = R.id.webView;
    public static final int progressBar = R.id.progressBar;
}
