/*
 * Shows a signatures web page in a WebView. The URL comes from the launching Intent and gets a
 * backUrl query parameter; the parameters then go to the injected presenter, which drives loadUrl,
 * showLoader, showWebView and showMessage. The SignatureWebViewClient attached in
 * onActivityCreated is built from the injected navigator, file helper, cookie manager, HTTP client
 * and requests service. Base64 file payloads are written to app-private storage and opened by MIME
 * type. The back button and logout both finish with result code 101.
 */
package fr.lantabex.pulsar.requestblue.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.webkit.CookieManager
import androidx.core.view.isVisible
import fr.lantabex.pulsar.requestblue.ui.help.RequestsBlueSignaturesHelpActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.extension.android.finishWithResult
import fr.lantabex.pulsar.sdk.utils.extension.android.launchForResult
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.File
import java.io.IOException
import unnamed.ActivityIntentDelegate
import unnamed.Colors
import unnamed.CommonStrings
import unnamed.Drawables
import unnamed.FileHelper
import unnamed.Qualifiers
import unnamed.LabelFactory
import unnamed.Menus
import unnamed.RequestBlueStrings
import unnamed.RequestsBlueSignaturesWebViewBinding
import unnamed.RequestsService
import unnamed.SignatureWebViewClient
import unnamed.TextResource
import unnamed.WebViewBaseActivity
import unnamed.WebViewNavigator
import unnamed.WebViewParams
import unnamed.WebViewPresenter
import unnamed.getColorCompat
import unnamed.getTintedDrawable
import unnamed.openFile
import unnamed.showToast

internal class RequestsBlueSignaturesWebViewActivity : WebViewBaseActivity() {

    /**
     * Null when the Intent has no "SIGNATURES_URL" extra, in which case onActivityCreated never
     * asks the presenter to load a page.
     */
    private var signaturesUrl: String? = null
    override fun getMenuResId() = Menus.signatures

    override val presenter: WebViewPresenter by inject()
    override val webViewPresenter: WebViewPresenter
        get() = presenter

    private val navigator: WebViewNavigator by inject()
    private val fileHelper: FileHelper by inject()
    private val cookieManager: CookieManager by inject()
    private val requestsService: RequestsService by inject()
    private val intentDelegate: ActivityIntentDelegate by inject()

    private val okHttpClient: OkHttpClient by inject(Qualifiers.okHttpClientQualifier())
    /**
     * Inflated on first access, which happens when onActivityCreated passes binding.root to
     * setContentView.
     */
    private val binding: RequestsBlueSignaturesWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        RequestsBlueSignaturesWebViewBinding.inflate(layoutInflater)
    }

    /**
     * Removes any private file with the same name, decodes the payload with default flags and
     * writes the bytes. It returns filesDir/fileName on success, or null when the write fails
     * (IOException) or the base64 is malformed (IllegalArgumentException).
     */
    private fun createFileFromBase64(fileName: String, base64FileData: String): File? {
        return try {
            deleteFile(fileName)
            val pdfAsBytes = Base64.decode(base64FileData, 0)
            openFileOutput(fileName, Context.MODE_PRIVATE).use { os ->
                os.write(pdfAsBytes)
            }
            File(filesDir, fileName)
        } catch (e: IOException) {
            Timber.e(e, "error while creating file from base64 data")
            null
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "error while creating file from base64 data")
            null
        }
    }

    override fun openFileWithMime(name: String, data: String, mimeType: String?) {
        val file = createFileFromBase64(name, data)
        // A toast is shown either when decoding or writing failed or when no MIME type was given,
        // because openFile needs both.
        if (file != null && mimeType != null) {
            openFile(this, file, mimeType)
        } else {
            showToast(RequestBlueStrings.fileOpenError)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(true)
        // The home/up slot is given the tinted help icon, so tapping it opens help instead of
        // navigating up (see onOptionsItemSelected).
        supportActionBar?.setHomeAsUpIndicator(
            getTintedDrawable(
                Drawables.helpIcon,
                getColorCompat(Colors.iconTint)
            )
        )

        signaturesUrl = intent.getStringExtra("SIGNATURES_URL")

        // The client is attached before the presenter receives any config, so the first page load
        // already goes through it.
        navigator.attach(
            binding.signaturesWebView, SignatureWebViewClient(
                context = this,
                webViewPresenter = webViewPresenter,
                baseUrl = navigator.baseUrl,
                fileHelper = fileHelper,
                sessionState = getSessionState(),
                cookieManager = cookieManager,
                okHttpClient = okHttpClient,
                requestsService = requestsService
            )
        )

        signaturesUrl?.let { signaturesUrl ->
            val backUrl = "signature-en-mobilite-backurl"

            val url = Uri.parse(signaturesUrl).buildUpon()
                .appendQueryParameter("backUrl", backUrl)
                .build()
                .toString()
            val title = getString(RequestBlueStrings.signatureTitle)
            val type = WebViewType.BAPI_WEB_VIEW_HEADER
            val params = WebViewParams(url, title, type)
            webViewPresenter.loadConfig(params, null)
        }
    }

    override fun showLoader() {
        binding.loaderSignatures.show()
    }

    override fun showMessage(message: TextResource) {
        Timber.d(message.resolve(this))
        binding.loaderSignatures.showError(message.resolve(this))
    }

    override fun loadUrl(
        url: String, title: String, needHeader: Boolean,
        postParams: String, headersParams: Map<String, String>
    ) {
        // Once hidden here, the action bar is not shown again anywhere in this class.
        if (!needHeader) {
            supportActionBar?.hide()
        }

        binding.signaturesWebView.loadUrl(url)
    }

    override fun showWebView() {
        // The WebView is made visible only after the loader has finished hiding, so the two views
        // are never on screen together.
        binding.loaderSignatures.doOnHidden {
            binding.signaturesWebView.isVisible = true
        }
    }

    override fun onBackPressed() {
        // Uses the same result code as logout, so the caller cannot tell a back press from a
        // logout by code alone.
        finishWithResult(101)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val isConsumed = if (item.itemId == android.R.id.home) {
            // Starts the help screen with request code -1 and no options.
            launchForResult(Intent(this, RequestsBlueSignaturesHelpActivity::class.java), -1, null)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
        return isConsumed
    }

    /**
     * The lint suppression is there because the Disposable returned by subscribe is not kept. On
     * error, the generic message is shown through showMessage in the loader's error view.
     */
    @SuppressLint("CheckResult")
    override fun openSecurPass(requestID: String) {
        intentDelegate.createResultIntent(this, requestID).subscribe({
            // Success.
            startActivity(it)
        }, { error ->
            // Error.
            Timber.e(error, "Erreur SecurPass")
            showMessage(
                LabelFactory.create(
                    getString(CommonStrings.genericDefaultMessage)
                )
            )
        })
    }

    /**
     * Returns true to report that the logout was handled by closing this screen.
     */
    override fun logout(): Boolean {
        finishWithResult(101)
        return true
    }

    /**
     * Passes the request ID back to the presenter, which is shared with the web view client.
     */
    override fun sendSecurPassRequestId(requestID: String) {
        webViewPresenter.onSecurPassRequestId(requestID)
    }
}
