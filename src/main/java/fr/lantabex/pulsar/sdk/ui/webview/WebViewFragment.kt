/*
 * A fragment that hosts a WebView and acts as the view for an injected presenter, which drives it
 * through the WebViewView methods. newInstance puts the config and optional POST body into the
 * arguments. onViewCreated configures the WebView and asks the presenter to load that config. The
 * presenter then calls back into loadUrl, showLoader, showWebView, the permission requests, the
 * file handlers and the JavaScript helpers. Permission results and picker or camera results go
 * back to the presenter. The host activity must implement GenericWebViewCallbackContract to
 * receive finish and error signals, and AbstractActivity for the permission and deep-link paths.
 */
package fr.lantabex.pulsar.sdk.ui.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import fr.lantabex.pulsar.sdk.databinding.WebviewGenericFragmentViewBinding
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.asString
import java.io.File
import java.io.IOException
import java.util.UUID
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber
import unnamed.BackNavigationHandler
import unnamed.DeepLinkHandler
import unnamed.DeepLinkParser
import io.reactivex.disposables.CompositeDisposable
import unnamed.GenericWebViewCallbackContract
import unnamed.PermissionManager
import unnamed.R
import unnamed.ActivityIntentDelegate
import unnamed.TextResource
import unnamed.WebViewClientConfig
import unnamed.WebViewConfigurator
import unnamed.WebViewView
import unnamed.WebViewCallbacks
import unnamed.WebViewConfig
import unnamed.getFileUri
import unnamed.openFile
import unnamed.openUrl
import io.reactivex.rxkotlin.plusAssign
import unnamed.showToast
import unnamed.toMessage
import unnamed.viewBinding

class WebViewFragment : PresenterFragment<WebViewView, WebViewCallbacks>(), WebViewView {

    companion object Factory {
        /**
         * Both values are stored under fixed keys that webViewParcelable and postParams read back,
         * so the keys must match on both sides; a null config makes loadInitialPage do nothing.
         */
        fun newInstance(config: WebViewConfig?, postParams: String? = null) = WebViewFragment().apply {
            arguments = bundleOf(
                "WEB_VIEW_CONFIG_PARCELABLE_KEY" to config,
                "WEB_VIEW_POST_PARAMS_KEY" to postParams
            )
        }
    }

    override val menuResId: Int = R.menu.webview_menu
    /**
     * Holds the SecurPass intent subscription; it is cleared in onDestroyView and finish so a late
     * result cannot touch a torn-down view.
     */
    private val storage = CompositeDisposable()

    /**
     * Absolute path of the temporary JPEG made by createImageFile; read and then reset to null
     * when the camera result (1005) arrives.
     */
    private var currentPhotoPath: String? = null
    /**
     * Assigned in onAttach from the host activity; finish and showMessage use it, so it must not
     * be read before attach.
     */
    private lateinit var genericWebViewCallbackContract: GenericWebViewCallbackContract

    private val permissionManager: PermissionManager by inject()

    protected val webClientFactory: WebViewConfigurator by inject()
    private val deepLinkParser: DeepLinkParser by inject()

    /**
     * Passed unchanged to the configurator in loadInitialPage; null unless overridden.
     */
    open val webViewConfig: WebViewClientConfig? = null
    private val navigator: DeepLinkHandler by inject()

    /**
     * Forwarded to the configurator together with webViewConfig; null here.
     */
    open val headerHandlers: List<Pair<Any, String>>? = null

    private val securPassNavigationProvider: ActivityIntentDelegate by inject()

    private val backNavigation: BackNavigationHandler by inject()

    protected val binding: WebviewGenericFragmentViewBinding by viewBinding(WebviewGenericFragmentViewBinding::bind)

    override val presenter: WebViewCallbacks by inject()

    //region Ui Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Returns a freshly inflated root; the value returned by super.onCreateView is discarded.
        return WebviewGenericFragmentViewBinding.inflate(layoutInflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading waits for view creation because loadInitialPage uses binding.genericWebView.
        loadInitialPage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast during attach if the host does not implement the contract, instead of failing
        // later in finish or showMessage.
        if (context !is GenericWebViewCallbackContract) {
            throw RuntimeException("GenericWebViewCallbackContract doit être implémenté")
        }
        genericWebViewCallbackContract = context
    }

    override fun onDestroyView() {
        // clear disposes pending subscriptions but leaves the container usable if the view is
        // created again.
        storage.clear()
        super.onDestroyView()
    }
    //endregion

    //region Web
    protected open fun loadInitialPage() {
        // configure runs before loadConfig so the WebView has its clients and headers before the
        // presenter triggers a load; the presenter fills both callback parameters.
        webViewParcelable?.let {
            webClientFactory.configure(requireContext(), binding.genericWebView, presenter, presenter, webViewConfig, headerHandlers)
            presenter.loadConfig(it, postParams)
        }
    }

    override fun openFileWithMime(name: String, data: String, MimeType: String?) {
        // saveBase64File returns null on bad Base64 or an I/O error; that case and a null MIME
        // type both end in a toast.
        val fileGenerated = saveBase64File(name, data)

        if (MimeType != null && fileGenerated != null) {
            openFile(requireActivity(), fileGenerated, MimeType)
        } else {
            showToast(requireActivity(), R.string.file_open_error)
        }
    }

    override fun shareFile(name: String, fileType: String, data: String) {
        val fileGenerated = saveBase64File(name, data)

        if (fileGenerated == null) {
            showToast(requireActivity(), R.string.file_open_error)
        } else {
            // The file sits in app-private filesDir. The Uri from getFileUri goes in EXTRA_STREAM,
            // and FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it; the chooser makes
            // the user pick a target.
            val uri = getFileUri(requireActivity(), fileGenerated)
            Intent().apply {
                action = Intent.ACTION_SEND
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(Intent.EXTRA_STREAM, uri)
                type = fileType
            }.also { intent ->
                startActivity(Intent.createChooser(intent, getString(R.string.share_file_title)))
            }
        }
    }

    override fun openPdf(name: String, data: String) {
        val fileGenerated = saveBase64File(name, data)

        if (fileGenerated == null) {
            showToast(requireActivity(), R.string.file_open_error)
        } else {
            openFile(requireActivity(), fileGenerated, "application/pdf")
        }
    }

    override fun openExternalUrl(url: String) {
        openUrl(requireActivity(), url)
    }

    /**
     * Called by the presenter once access is decided, as the log line says.
     */
    override fun openFileChooser(mimesTypes: Array<String>?) {
        Timber.d("Access granted - open file chooser")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            mimesTypes?.let {
                // The MIME filter is added only if at least one entry is non-empty, for example
                // ["", ""] adds none. ["image/png", ""] passes the whole array, including the
                // empty entry.
                if (!it.all(String::isNullOrEmpty)) {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimesTypes)
                }
            }
        }
        // Set after apply so any type is accepted unless EXTRA_MIME_TYPES narrows it.
        intent.type = "*/*"
        // 1004: file chooser request
        startActivityForResult(intent, 1004)
    }

    override fun loadUrl(url: String, title: String, showActionBar: Boolean, postParams: String, headersParams: Map<String, String>) {
        Timber.d("Load url : $url")
        // Title and up-button changes apply only under an AppCompatActivity. The bar is hidden
        // when showActionBar is false and never shown again here.
        if (activity != null && activity is AppCompatActivity) {
            (activity as AppCompatActivity).supportActionBar?.apply {
                setTitle(title)
                setDisplayHomeAsUpEnabled(false)
                if (!showActionBar) {
                    hide()
                }
            }
        }
        // A non-empty POST body wins, and the page is POSTed with the UTF-8 bytes of postParams
        // without headersParams. Otherwise a GET is made, with the headers if there are any.
        if (postParams.isNotEmpty()) {
            binding.genericWebView.postUrl(url, postParams.toByteArray())
        } else {
            if (headersParams.isNotEmpty()) {
                binding.genericWebView.loadUrl(url, headersParams)
            } else {
                binding.genericWebView.loadUrl(url)
            }
        }
    }

    protected val postParams: String?
        get() = arguments?.getString("WEB_VIEW_POST_PARAMS_KEY")

    override fun onGeolocationPermission(origin: String?, callback: GeolocationPermissions.Callback?) {
        // post runs the permission flow later on the main thread through the WebView's queue. The
        // host must be an AbstractActivity or the cast throws. The origin and callback are handed
        // back as they are so the presenter can answer the WebView.
        binding.genericWebView.post {
            (activity as AbstractActivity).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION) {
                setMessages(R.string.permission_request, R.string.permission_rationale, false)
                onGranted {
                    presenter.onGeolocationPermissionResult(origin, callback, true)
                }
                onDenied {
                    presenter.onGeolocationPermissionResult(origin, callback, false)
                }
            }
        }
    }

    override fun showUserPermissions(userId: String) {
        permissionManager.openPermissions(requireActivity(), userId, true)
    }

    override fun openCamera() {
        Timber.d("Access granted - open camera")
        val intent = createCameraIntent()
        if (intent == null) {
            showToast(requireActivity(), R.string.generic_error)
        } else {
            // 1005: camera capture request
            startActivityForResult(intent, 1005)
        }
    }

    override fun requestCameraPermission() {
        binding.genericWebView.post {
            (activity as AbstractActivity).withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE) {
                setMessages(R.string.permission_request, R.string.permission_rationale, false)
                onGranted {
                    presenter.onCameraPermissionResult(true)
                }
                onDenied {
                    presenter.onCameraPermissionResult(false)
                }
            }
        }
    }

    override fun setAccessToken(tokenName: String?, token: String) {
        // JSONObject.quote turns each value into an escaped JS string literal, for example a"b
        // becomes "a\"b". A null tokenName interpolates as the bare text null, so the script
        // receives null.
        binding.genericWebView.loadUrl("javascript:setAccessTokenFromWebview(${tokenName?.let { JSONObject.quote(it) }}, ${JSONObject.quote(token)})")
    }

    override fun openDeepLink(deepLink: String) {
        //Parse du deeplink
        val currentActivity = requireActivity() as AbstractActivity
        // Parsing and handling both use the activity's sessionState; the trailing lambda is the
        // failure path and shows a toast.
        val parsedDeepLink = deepLinkParser.parse(deepLink, currentActivity.sessionState)

        navigator.handle(currentActivity.sessionState, currentActivity, parsedDeepLink.destination, parsedDeepLink.arguments) {
            showToast(requireActivity(), R.string.generic_error)
        }
    }

    override fun refresh() {
        binding.genericWebView.reload()
    }

    override fun runJavascript(
        script: String,
        description: String,
        evaluate: Boolean,
        onResult: ((String?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        Timber.d("Run javascript $description")
        binding.genericWebView.post {
            try {
                if (evaluate) {
                    // evaluateJavascript needs the raw script, so the javascript: prefix is
                    // stripped, and the result is passed to onResult. The loadUrl branch expects a
                    // javascript: URL and never calls onResult.
                    binding.genericWebView.evaluateJavascript(script.removePrefix("javascript:")) { onResult?.invoke(it) }
                } else {
                    binding.genericWebView.loadUrl(script)
                }
            } catch (e: RuntimeException) {
                // Only RuntimeException is caught, and onError runs inside the posted runnable on
                // the main thread.
                onError?.invoke(e)
            }
        }
    }

    /**
     * True means the WebView consumed the back action by stepping back in its own history; false
     * leaves it to the caller.
     */
    fun goBack(): Boolean {
        if (binding.genericWebView.canGoBack()) {
            binding.genericWebView.goBack()
            return true
        }
        return false
    }

    override fun finish() {
        onDestroy()
        storage.clear()
        // The host is notified only after the subscriptions are cleared.
        genericWebViewCallbackContract.onFinish()
    }

    override fun showMessage(message: TextResource) {
        // Every message is handled as fatal. In the hide callback it is logged, the host gets
        // onError, and this fragment is popped from the back stack.
        binding.webviewLoader.hide {
            Timber.e(message.asString(requireActivity()))
            genericWebViewCallbackContract.onError()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * The WebView is revealed in the loader's hide callback; showLoader does the reverse by
     * showing the loader and setting the WebView to GONE.
     */
    override fun showWebView() = binding.webviewLoader.hide {
        binding.genericWebView.visibility = View.VISIBLE
    }

    override fun showLoader() {
        binding.webviewLoader.show()
        binding.genericWebView.visibility = View.GONE
    }

    override fun openSecurPass(requestID: String) {
        // On success the returned intent is started; on error it is logged and routed through
        // showMessage, which closes the fragment.
        storage += securPassNavigationProvider.createResultIntent(requireActivity(), requestID)
            .subscribe(
                { startActivity(it) },
                {
                    Timber.e(it, "Erreur SecurPass")
                    showMessage(R.string.generic_error.toMessage())
                }
            )
    }

    override fun sendSecurPassRequestId(requestID: String) {
        presenter.onSecurPassRequestId(requestID)
    }

    override fun requestWebPermissions(id: Int, webPermissions: List<WebPermission>) {
        // The permissions of all entries are merged and deduplicated, for example [CAMERA, MIC]
        // and [CAMERA] give {CAMERA, MIC}. They are asked once, and one result is reported for id.
        val permissions = webPermissions.map { it.permissions }.flatten().toSet()
        binding.genericWebView.post {
            (activity as AbstractActivity).withPermissions(*permissions.toTypedArray()) {
                setMessages(R.string.permission_rationale, R.string.permission_rationale, false)
                onGranted {
                    presenter.onWebPermissionResult(id, true)
                }
                onDenied {
                    presenter.onWebPermissionResult(id, false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Timber.d("On activity result $requestCode with status $resultCode")
        // Any result other than RESULT_OK, for either request code, is reported to the presenter
        // as a cancelled selection.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // file chooser
                1004 -> {
                    // The return skips the cancel call below; a result without a data Uri counts
                    // as cancelled.
                    intent?.data?.apply {
                        presenter.onFilesSelected(arrayOf(this))
                        return
                    }
                    presenter.onFileSelectionCancelled()
                }
                // camera capture
                1005 -> {
                    // The camera intent's result data is not read; the photo is found through the
                    // path saved by createImageFile. If that path is null, nothing is sent to the
                    // presenter.
                    currentPhotoPath?.apply {
                        val file = File(this)
                        presenter.onFilesSelected(arrayOf(Uri.fromFile(file)))
                    }
                    // Reset so a later result cannot reuse an old photo.
                    currentPhotoPath = null
                }
                else -> Unit
            }
        } else {
            presenter.onFileSelectionCancelled()
        }
    }
    //endregion

    //region Utils
    private fun canHandle(intent: Intent, activity: Activity): Boolean =
        intent.resolveActivity(activity.packageManager) != null

    private fun saveBase64File(name: String, data: String): File? {
        val context = requireContext()
        return try {
            // An existing file of the same name is deleted first so it is replaced. A bad Base64
            // input makes decode throw IllegalArgumentException, which is caught and gives null.
            // For example, name a.pdf becomes filesDir/a.pdf.
            context.deleteFile(name)
            val bytes = Base64.decode(data, Base64.DEFAULT)
            context.openFileOutput(name, Context.MODE_PRIVATE).use { it.write(bytes) }
            File(context.filesDir, name)
        } catch (e: IOException) {
            Timber.e(e, "error while creating file from base64 data")
            null
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "error while creating file from base64 data")
            null
        }
    }

    private fun createCameraIntent(): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // EXTRA_OUTPUT is added only when a temp file was created. The intent is returned only if
        // some activity resolves it, otherwise null, which openCamera turns into a toast.
        if (canHandle(intent, requireActivity())) {
            val file = createImageFile()
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(requireActivity(), file))
            }
        }
        return intent.takeIf { canHandle(it, requireActivity()) }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        return try {
            // The UUID prefix gives each capture a unique name in the app's external Pictures
            // directory. currentPhotoPath is set as a side effect before the file is returned; an
            // IOException is logged and gives null.
            val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File.createTempFile("EXAMPLEBANK_${UUID.randomUUID()}", ".jpg", storageDir)
            currentPhotoPath = file.absolutePath
            file
        } catch (e: IOException) {
            Timber.e(e, "error while creating temporary image for camera capture")
            null
        }
    }

    /**
     * Reads the config stored by newInstance under the same key.
     */
    private val webViewParcelable: WebViewConfig?
        get() = arguments?.getParcelable("WEB_VIEW_CONFIG_PARCELABLE_KEY")
    //endregion
}
