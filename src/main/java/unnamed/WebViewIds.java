package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class WebViewIds {

    public static final int progressBar = R.id.progressBar;
    public static final int webView = R.id.webView;

    private WebViewIds() {
    }
}
