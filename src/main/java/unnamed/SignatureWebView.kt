package unnamed

import androidx.core.view.ViewCompat
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebPermission
import org.json.JSONObject
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/** The presenter of the in-app web view (WebViewCallbacks), as the bank's web screens name it. */
typealias WebViewPresenter = WebViewCallbacks

/** A page to show in the in-app web view (WebViewConfig). */
typealias WebViewParams = WebViewConfig

/**
 * Base of the screens that show the bank's web pages in a web view of their own layout: it is the
 * view (WebViewView) of the web view presenter, which it starts once the screen's content is set
 * up (onActivityCreated). The screen loads the pages and shows the loader, the page, the errors,
 * the files and SecurPass; the rest of the page's requests is handled here.
 */
abstract class WebViewBaseActivity : AbstractActivity(), WebViewView {

    abstract val webViewPresenter: WebViewPresenter

    override val presenter: WebViewCallbacks
        get() = webViewPresenter

    /** Sets up the screen's content; the presenter is attached before. */
    open fun onActivityCreated(savedInstanceState: Bundle?) {
    }

    override fun setUpContent(savedInstanceState: Bundle?) {
        webViewPresenter.attachView(this)
        onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewPresenter.stop()
    }

    /** The web view of the screen's layout. */
    private val webView: WebView?
        get() = findWebView(window.decorView)

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    override fun refresh() {
        webView?.reload()
    }

    override fun openExternalUrl(url: String) = openUrl(this, url)

    override fun openDeepLink(deepLink: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
    }

    override fun openPdf(name: String, data: String) = openFileWithMime(name, data, "application/pdf")

    override fun shareFile(name: String, fileType: String, data: String) = openFileWithMime(name, data, fileType)

    /** These pages take no file from the device. */
    override fun openFileChooser(mimesTypes: Array<String>?) = webViewPresenter.onFileSelectionCancelled()

    override fun openCamera() = webViewPresenter.onFileSelectionCancelled()

    override fun requestCameraPermission() = webViewPresenter.onCameraPermissionResult(false)

    /** These pages get neither the location nor other permissions. */
    override fun onGeolocationPermission(origin: String?, callback: GeolocationPermissions.Callback?) {
        callback?.invoke(origin, false, false)
    }

    override fun requestWebPermissions(id: Int, webPermissions: List<WebPermission>) =
        webViewPresenter.onWebPermissionResult(id, false)

    /** The session ended in the page: back to the login of the user. */
    override fun showUserPermissions(userId: String) {
        goToLogin(userId, false, true, null)
    }

    override fun setAccessToken(tokenName: String?, token: String) {
        runJavascript("setAccessTokenFromWebview(${tokenName?.let { JSONObject.quote(it) }}, ${JSONObject.quote(token)})")
    }

    override fun runJavascript(
        script: String,
        description: String,
        evaluate: Boolean,
        onResult: ((String?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        val webView = webView ?: return
        Timber.d("Script %s", description)
        if (evaluate) {
            webView.evaluateJavascript(script) { onResult?.invoke(it) }
        } else {
            webView.loadUrl(if (script.startsWith("javascript:")) script else "javascript:$script")
        }
    }
}

/** Attaches the bank's web pages to a web view: their client, with JavaScript on. */
class WebViewNavigator(private val appConfig: AppConfig) {

    /** The bank's web site, where its pages are. */
    val baseUrl: String
        get() = appConfig.environment.webUrls.baseUrl

    var webView: WebView? = null
        private set

    @android.annotation.SuppressLint("SetJavaScriptEnabled")
    fun attach(webView: WebView, client: WebViewClient) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = client
        this.webView = webView
    }
}

/** The files that pages hand to the app: their kind, from their name. */
class FileHelper {

    /** The extension of the file the URL names ("pdf"), or null. */
    fun extensionOf(uri: Uri): String? =
        uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase()?.takeIf { it.isNotEmpty() }

    fun mimeTypeOf(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: KNOWN[extension]

    /** Whether the URL is a file to download rather than a page. */
    fun isFile(uri: Uri): Boolean = extensionOf(uri) in KNOWN.keys

    private companion object {
        val KNOWN = mapOf("pdf" to "application/pdf", "png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg")
    }
}

/**
 * The web view client of the signature pages. The pages show the loader while loading; going to
 * the back URL ends the signature (as a logout does); a request is signed through the bank's API
 * (with SecurPass when the bank asks for it); files are downloaded with the page's cookies and
 * handed to the presenter; pages outside the bank's site open outside the app.
 */
class SignatureWebViewClient(
    private val context: Context,
    private val webViewPresenter: WebViewPresenter,
    private val baseUrl: String,
    private val fileHelper: FileHelper,
    private val sessionState: AppConfig,
    private val cookieManager: CookieManager,
    private val okHttpClient: OkHttpClient,
    private val requestsService: RequestsService
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        webViewPresenter.onLoadStateChanged(false)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        webViewPresenter.onLoadStateChanged(true)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = handle(view, request.url)

    @Deprecated("Older systems")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(view, Uri.parse(url))

    /** True when the URL is not a page of the signature site to load in the web view. */
    fun handle(view: WebView, uri: Uri): Boolean {
        val url = uri.toString()
        val signedRequest = SIGN_PATH.matchEntire(uri.path.orEmpty())?.groupValues?.get(1)
        return when {
            url.contains(BACK_URL) -> {
                if (context is BaseActivity) context.logout() else webViewPresenter.onClose()
                true
            }
            !url.startsWith(baseUrl) -> {
                webViewPresenter.onExternalUrl(url)
                true
            }
            signedRequest != null -> {
                sign(view, signedRequest)
                true
            }
            fileHelper.isFile(uri) && sessionState.session.authenticated -> {
                download(uri)
                true
            }
            else -> false
        }
    }

    private fun sign(view: WebView, requestId: String) {
        requestsService.sign(requestId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.reload() }, { error ->
                if (error is BAPIException && error.code == SECURPASS_REQUIRED) {
                    webViewPresenter.onRequestIdResult(requestId)
                } else {
                    webViewPresenter.showErrorMessage(error.message.orEmpty())
                }
            })
    }

    private fun download(uri: Uri) {
        val extension = fileHelper.extensionOf(uri).orEmpty()
        Single.fromCallable {
            val request = Request.Builder().url(uri.toString()).apply {
                cookieManager.getCookie(uri.toString())?.let { header("Cookie", it) }
            }.build()
            okHttpClient.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "Download failed: ${response.code}" }
                Base64.encodeToString(response.body!!.bytes(), Base64.NO_WRAP)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data -> webViewPresenter.onSaveFile(data, fileHelper.mimeTypeOf(extension), extension) }, { error ->
                Timber.e(error, "Download of %s", uri)
                webViewPresenter.showErrorMessage(error.message.orEmpty())
            })
    }

    private companion object {
        const val BACK_URL = "signature-en-mobilite-backurl"
        const val SECURPASS_REQUIRED = "SECURPASS_REQUIRED"
        val SIGN_PATH = Regex(".*/signatures/requests/([^/]+)/sign")
    }
}

/** The signature web view's layout (requests_blue_signatures_webview). */
class RequestsBlueSignaturesWebViewBinding private constructor(
    private val root: View,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val signaturesWebView: WebView,
    @JvmField val loaderSignatures: ContentLoadingProgressBar
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.requests_blue_signatures_webview, null, false))

        @JvmStatic
        fun bind(view: View) = RequestsBlueSignaturesWebViewBinding(
            view, ViewCompat.requireViewById(view, R.id.toolbar), ViewCompat.requireViewById(view, R.id.signaturesWebView), ViewCompat.requireViewById(view, R.id.loaderSignatures)
        )
    }
}
