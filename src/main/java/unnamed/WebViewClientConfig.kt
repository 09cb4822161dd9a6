package unnamed

import android.webkit.WebView

/** Extra set-up a web view screen applies to its web view after WebViewConfigurator's own. */
fun interface WebViewClientConfig {
    fun configure(webView: WebView)
}
