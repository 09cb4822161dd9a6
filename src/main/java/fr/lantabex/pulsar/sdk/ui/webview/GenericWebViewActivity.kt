/*
 * Hosts a web view fragment whose config and POST parameters come from one bundle extra in the
 * launching intent, and handles toolbar, close and back actions around it. setUpContent sets the
 * layout and toolbar, then builds the fragment through the overridable createWebViewFragment,
 * keeps a reference and adds it to the container. Back presses go to the fragment first, and the
 * activity handles them only when the fragment does not. Whether authentication is required is
 * read from the same bundle and defaults to true.
 */
package fr.lantabex.pulsar.sdk.ui.webview

import android.os.Bundle
import android.view.MenuItem
import fr.lantabex.pulsar.sdk.ui.BaseActivity
import fr.lantabex.pulsar.sdk.utils.extension.android.addFragment
import unnamed.R
import unnamed.WebViewConfig
import unnamed.GenericWebViewCallbackContract

open class GenericWebViewActivity : BaseActivity(), GenericWebViewCallbackContract {

    private var webViewFragment: WebViewFragment? = null

    /** Whether the toolbar shows a back button. */
    open val backEnabled: Boolean = true

    /**
     * Read by getMenuResId, so it must be set before the menu is rebuilt.
     */
    private var closeButton = false

    /**
     * Makes the layout's toolbar the action bar, with a back button, an elevation and a close
     * action (which finishes the screen) as asked.
     */
    protected fun setupToolbar(backButtonEnabled: Boolean = false, withElevation: Boolean = false, closeButton: Boolean = false) {
        initNavigationBar(backButtonEnabled, true)
        // Converts 4 dp to pixels, so a density of 2.0 gives an elevation of 8f.
        supportActionBar?.elevation = if (withElevation) 4 * resources.displayMetrics.density else 0f
        this.closeButton = closeButton
        // Rebuilds the menu so the new closeButton value picks the menu resource.
        invalidateOptionsMenu()
    }

    override fun getMenuResId(): Int? = if (closeButton) R.menu.webview_close_menu else super.getMenuResId()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.webview_close) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected open fun getWebViewConfig(): WebViewConfig? = intent?.getBundleExtra("WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY")?.getParcelable("WEB_VIEW_CONFIG_PARCELABLE_KEY")

    protected fun getPostParams(): String? = intent?.getBundleExtra("WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY")?.getString("WEB_VIEW_POST_PARAMS_KEY")

    open fun createWebViewFragment(webViewConfig: WebViewConfig?, postParams: String?): WebViewFragment =
        WebViewFragment.newInstance(webViewConfig, postParams)

    protected fun setWebViewFragment(webViewFragment: WebViewFragment?) {
        this.webViewFragment = webViewFragment
    }

    override fun requiresAuthentication(): Boolean {
        // A missing bundle and a missing key both give true.
        return intent?.getBundleExtra("WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY")?.getBoolean("WEB_VIEW_CONFIG_AUTHENTICATED", true) ?: true
    }

    override fun onBackPressed() {
        // A null fragment, or goBack returning false, falls through to the default back handling.
        if (webViewFragment?.let { it.goBack() } != true) {
            super.onBackPressed()
        }
    }

    override fun onFinish() {
        finish()
    }

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_generic_web_view)
        setupToolbar(backButtonEnabled = backEnabled, withElevation = true)

        // The reference is stored before the fragment is added, so back presses can reach it.
        createWebViewFragment(getWebViewConfig(), getPostParams()).also {
            setWebViewFragment(it)
            addFragment(R.id.fragment_container, it)
        }
    }

    override fun onError() {
        displayGenericError(null, null, null)
    }

}
