package unnamed

import android.webkit.GeolocationPermissions
import fr.lantabex.pulsar.sdk.ui.webview.WebPermission

/** The in-app web view screen, as its presenter (WebViewCallbacks) drives it. */
interface WebViewView : ListView2<WebViewCallbacks> {

    /** Loads the page: by POST when postParams is not empty, else by GET with the given headers. */
    fun loadUrl(url: String, title: String, showActionBar: Boolean, postParams: String, headersParams: Map<String, String>)

    fun showLoader()

    fun showWebView()

    fun showMessage(message: TextResource)

    fun finish()

    fun refresh()

    fun openExternalUrl(url: String)

    fun openDeepLink(deepLink: String)

    fun openFileWithMime(name: String, data: String, MimeType: String?)

    fun openPdf(name: String, data: String)

    fun shareFile(name: String, fileType: String, data: String)

    fun openFileChooser(mimesTypes: Array<String>?)

    fun openCamera()

    fun requestCameraPermission()

    fun onGeolocationPermission(origin: String?, callback: GeolocationPermissions.Callback?)

    fun requestWebPermissions(id: Int, webPermissions: List<WebPermission>)

    fun showUserPermissions(userId: String)

    fun setAccessToken(tokenName: String?, token: String)

    fun sendSecurPassRequestId(requestID: String)

    fun openSecurPass(requestID: String)

    /**
     * Runs a script in the page: evaluated (its result given to onResult) when evaluate is true,
     * else loaded as a "javascript:" URL. description only names the script in the log.
     */
    fun runJavascript(
        script: String,
        description: String = "",
        evaluate: Boolean = false,
        onResult: ((String?) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    )

    /** Default-argument bridge for Java callers: bit n of mask set means argument n was omitted. */
    object DefaultImpls {
        @JvmStatic
        fun runJavascript(
            view: WebViewView, script: String, description: String?, evaluate: Boolean,
            onResult: ((String?) -> Unit)?, onError: ((Throwable) -> Unit)?, mask: Int, handler: Any?
        ) {
            view.runJavascript(
                script,
                if (mask and 2 != 0) "" else description.orEmpty(),
                if (mask and 4 != 0) false else evaluate,
                if (mask and 8 != 0) null else onResult,
                if (mask and 16 != 0) null else onError
            )
        }
    }
}
