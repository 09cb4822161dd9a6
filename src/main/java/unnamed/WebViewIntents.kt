package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import org.koin.android.ext.android.get

/**
 * An intent of the in-app web view (GenericWebViewActivity) showing url under title. The screen
 * requires authentication when the session launching it is authenticated; postParams, when given,
 * makes the page load by POST.
 */
fun Context.createWebViewIntent(
    session: AppConfig,
    url: String,
    title: String = "",
    webViewType: WebViewType = WebViewType.BAPI_WEB_VIEW,
    postParams: String? = null
): Intent = Intent(this, GenericWebViewActivity::class.java).putExtra(
    "WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY",
    bundleOf(
        "WEB_VIEW_CONFIG_PARCELABLE_KEY" to WebViewConfig(url, title, webViewType),
        "WEB_VIEW_POST_PARAMS_KEY" to postParams,
        "WEB_VIEW_CONFIG_AUTHENTICATED" to session.session.authenticated
    )
)

/** Opens url in the in-app web view, for a result when requestCode is not 0. */
fun Activity.openWebView(
    session: AppConfig,
    url: String,
    title: String = "",
    webViewType: WebViewType = WebViewType.STATELESS_WEB_VIEW,
    requestCode: Int = 0
) {
    val intent = createWebViewIntent(session, url, title, webViewType)
    if (requestCode != 0) startActivityForResult(intent, requestCode) else startActivity(intent)
}

/** Opens url in the in-app web view from a fragment, for a result (to the fragment) when requestCode is not 0. */
fun Fragment.launchWebView(
    url: String,
    webViewType: WebViewType = WebViewType.BAPI_WEB_VIEW,
    requestCode: Int = 0,
    title: String = ""
) {
    val intent = requireContext().createWebViewIntent(get<AppConfig>(), url, title, webViewType)
    if (requestCode != 0) startActivityForResult(intent, requestCode) else startActivity(intent)
}

/**
 * Opens the page at baseValues (its URL, built from the configuration) in the in-app web view, for
 * a result when requestCode is not 0.
 */
fun Activity.launchWebView(
    session: AppConfig,
    baseValues: String,
    type: WebViewType = WebViewType.BAPI_WEB_VIEW,
    requestCode: Int = 0,
    title: String = ""
) = openWebView(session, baseValues, title, type, requestCode)
