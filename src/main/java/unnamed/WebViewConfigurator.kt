package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Sets up the in-app web view: JavaScript and DOM storage on, a client reporting the load state and
 * sending links that leave the loaded site out, a chrome client for file choosers and geolocation, and the JavaScript
 * bridge ("PulsarBridge") through which the page talks to the app. Page calls reach the callbacks on
 * the main thread.
 */
class WebViewConfigurator {

    @SuppressLint("SetJavaScriptEnabled")
    fun configure(
        context: Context,
        webView: WebView,
        clientCallbacks: WebViewCallbacks,
        bridgeCallbacks: WebViewCallbacks,
        clientConfig: WebViewClientConfig?,
        javascriptInterfaces: List<Pair<Any, String>>?
    ) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            allowFileAccess = false
        }
        webView.webViewClient = Client(clientCallbacks)
        webView.webChromeClient = ChromeClient(clientCallbacks)
        webView.addJavascriptInterface(Bridge(bridgeCallbacks), BRIDGE_NAME)
        javascriptInterfaces?.forEach { (handler, name) -> webView.addJavascriptInterface(handler, name) }
        clientConfig?.configure(webView)
    }

    private class Client(private val callbacks: WebViewCallbacks) : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            callbacks.onLoadStateChanged(false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            callbacks.onLoadStateChanged(true)
        }

        /**
         * Web links of the shown page's origin (the site the app loaded) stay in the web view, so the
         * bridge only serves the app's pages; any other (other sites, tel:, mailto:, market:...) goes out.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url ?: return false
            val page = view?.url?.let(Uri::parse)
            if ((url.scheme == "http" || url.scheme == "https") && url.scheme == page?.scheme && url.host == page.host && url.port == page.port) {
                return false
            }
            callbacks.onExternalUrl(url.toString())
            return true
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame == true) {
                callbacks.showErrorMessage("Page load failed: ${error?.description}")
            }
        }
    }

    private class ChromeClient(private val callbacks: WebViewCallbacks) : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            callbacks.onShowFileChooser(filePathCallback, fileChooserParams)
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            callbacks.onGeolocationPermission(origin, callback)
        }
    }

    /** The page's calls, run on the main thread. */
    private class Bridge(private val callbacks: WebViewCallbacks) {
        private val mainThread = Handler(Looper.getMainLooper())

        private fun onMain(action: WebViewCallbacks.() -> Unit) {
            mainThread.post { callbacks.action() }
        }

        @JavascriptInterface
        fun close() = onMain { onClose() }

        @JavascriptInterface
        fun refresh() = onMain { onRefresh() }

        @JavascriptInterface
        fun openExternalUrl(url: String) = onMain { onExternalUrl(url) }

        @JavascriptInterface
        fun openDeepLink(deepLink: String) = onMain { onDeepLink(deepLink) }

        @JavascriptInterface
        fun saveFile(data: String, mimeType: String?, extension: String?) = onMain { onSaveFile(data, mimeType, extension) }

        @JavascriptInterface
        fun openPdf(name: String, data: String) = onMain { saveAndOpenPdf(name, data) }

        @JavascriptInterface
        fun shareFile(name: String, type: String, data: String) = onMain { onShareFile(name, type, data) }

        @JavascriptInterface
        fun getAccessToken() = onMain { onAccessTokenRequest() }

        /** permissions: the names, comma separated (FILES, CAMERA, CONTACT, LOCATION). */
        @JavascriptInterface
        fun requestPermissions(id: Int, permissions: String) =
            onMain { onPermissionsRequested(id, permissions.split(",").map { it.trim() }.filter { it.isNotEmpty() }) }

        @JavascriptInterface
        fun securPassRequest(requestId: String) = onMain { onRequestIdResult(requestId) }

        @JavascriptInterface
        fun disconnect() = onMain { this.disconnect() }

        @JavascriptInterface
        fun error(message: String) = onMain { showErrorMessage(message) }
    }

    companion object {
        const val BRIDGE_NAME = "PulsarBridge"
    }
}
