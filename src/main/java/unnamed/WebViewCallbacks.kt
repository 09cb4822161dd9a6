package unnamed

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * The presenter of the in-app web view: it loads a WebViewConfig and answers the page (through the
 * web view clients and the JavaScript bridge that WebViewConfigurator installs) and the screen.
 */
interface WebViewCallbacks : PresenterBase<WebViewView> {

    /** Resolves the final URL of the config (with its session parameters) and has the view load it. */
    fun loadConfig(webViewConfig: WebViewConfig, postParams: String?)

    fun onStart()

    // From the web view clients
    fun onLoadStateChanged(loaded: Boolean)

    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?)

    fun onGeolocationPermission(origin: String?, callback: GeolocationPermissions.Callback?)

    // From the page, through the JavaScript bridge
    fun onClose()

    fun onRefresh()

    fun onExternalUrl(url: String)

    fun onDeepLink(deepLink: String)

    fun onSaveFile(data: String, mimeType: String?, extension: String?)

    fun saveAndOpenPdf(name: String, data: String)

    fun onShareFile(name: String, type: String, data: String)

    fun onAccessTokenRequest()

    fun onPermissionsRequested(id: Int, permissions: List<String>)

    fun onRequestIdResult(requestID: String)

    fun disconnect()

    fun showErrorMessage(message: String)

    // From the screen
    fun onFilesSelected(result: Array<Uri>)

    fun onFileSelectionCancelled()

    fun onCameraPermissionResult(hasPermission: Boolean)

    fun onGeolocationPermissionResult(origin: String?, callback: GeolocationPermissions.Callback?, allow: Boolean)

    fun onWebPermissionResult(id: Int, granted: Boolean)

    fun onSecurPassRequestId(requestID: String)
}
