/*
 * Shows the legal menu reachable from the pre-login home, plus the app version text. The presenter
 * passes LegalEntry values to showItems, which wraps each one in a LegalItem wired to handleClick.
 * Clicks go to the cookie consent page, an external URL for personal data, or an in-app web view
 * for legal mentions. The URLs come from configuration read through sessionState at click time.
 */
package fr.lantabex.pulsar.login.ui.home.legal

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.toString
import unnamed.CommonR
import unnamed.ConfigKey
import unnamed.ConfigReader
import unnamed.ConfigValues
import unnamed.EntryAdapter
import unnamed.LegalBinding
import unnamed.LegalItem
import unnamed.LegalPresenter
import unnamed.LegalView
import unnamed.PageTarget
import unnamed.R
import unnamed.TextResource
import org.koin.android.ext.android.getKoinScope
import unnamed.openUrl
import unnamed.openWebView
import unnamed.setup

class LegalActivity: BaseActivity2<LegalView, LegalPresenter>(), LegalView {

    /**
     * NONE skips locking because the binding is only touched from UI callbacks. Its first access
     * in initView inflates it and sets its root as the content view, and later calls reuse that
     * same instance.
     */
    private val binding: LegalBinding by lazy(LazyThreadSafetyMode.NONE) {
        LegalBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val contentView = binding.root
        setContentView(contentView)
        initNavigationBar()
    }

    override val screenTitle = CommonR.string.sdk_home_page_title

    override val presenter: LegalPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(LegalPresenter::class, null, null)
    }

    override val isBackEnabled = false

    /** Shown from the pre-login home. */
    override val requiresAuthentication = false

    /**
     * Each call replaces the adapter, and appVersion is resolved to text against this activity's
     * context.
     */
    override fun showItems(items: List<LegalEntry>, appVersion: TextResource) {
        val legalItems = items.map { item ->
            LegalItem(item, ::handleClick)
        }
        binding.recyclerView.adapter = EntryAdapter(legalItems)
        binding.recyclerView.setup()
        binding.appVersionText.text = appVersion.toString(this)
    }

    /**
     * Cookies navigate without adding to the back stack. Personal data opens externally through
     * openUrl, while legal mentions stay in an in-app web view with a title.
     */
    private fun handleClick(item: LegalEntry) {
        when(item) {
            LegalEntry.COOKIES ->
                sessionState.navigate(this, PageTarget.SETTINGS_COOKIE_CONSENT)
            LegalEntry.PERSONAL_DATA ->
                openUrl(this, ConfigValues.getValue(ConfigReader.read(sessionState), ConfigKey.RGPD_URL_KEY))
            LegalEntry.LEGAL_MENTIONS -> openWebPage(
                R.string.sdk_legal,
                ConfigKey.LEGAL_NOTICE_URL_KEY
            )
        }
    }

    /**
     * The configuration is read again on every call, and the title resource id is turned into a
     * string before the web view opens.
     */
    private fun openWebPage(title: Int, urlKey: ConfigKey) {
        openWebView(
            sessionState,
            ConfigValues.getValue(ConfigReader.read(sessionState), urlKey),
            this.getString(title),
            WebViewType.STATELESS_WEB_VIEW_HEADER
        )
    }
}
