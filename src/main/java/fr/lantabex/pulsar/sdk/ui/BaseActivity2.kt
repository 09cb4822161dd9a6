package fr.lantabex.pulsar.sdk.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import unnamed.AppConfig
import unnamed.PresenterBase
import unnamed.R
import unnamed.TagManager

/**
 * Base of the screens driven by a presenter (or a view model). Once the screen may show its
 * content ([setUpContent]), it sets [contentLayoutRes] when there is one, runs the set-up hooks
 * that subclasses override, shows the title, then attaches the presenter to the screen and
 * starts it ([startPresenter]). The presenter is stopped when the screen is destroyed.
 *
 * @param V the view the presenter drives (this screen)
 * @param P the presenter
 */
abstract class BaseActivity2<V, P> : AbstractActivity(), AndroidScopeComponent {

    override val scope: Scope by activityScope()

    /** The presenter; subclasses give either this, [viewModel] or [providePresenter]. */
    open val presenter: P
        get() = providePresenter()

    /** Same as [presenter], for screens that provide it through a function. */
    open fun providePresenter(): P = viewModel

    /** Sets up the toolbar, with a back or a close button. */
    fun setupScreen(hasBackButton: Boolean, hasCloseButton: Boolean) =
        setupToolbar(hasBackButton = hasBackButton, hasCloseButton = hasCloseButton)

    /** The target this screen was opened for (DeepLinkNavigator puts it in the intent), if any. */
    fun currentDestination(): unnamed.PageTarget? = intent.getSerializableExtra("EXTRA_NAVIGATION_KEY") as? unnamed.PageTarget

    /** The app's configuration and session ([getSessionState]). */
    val session: AppConfig
        get() = sessionState

    /** Same as [presenter], for screens that call it a view model. */
    open val viewModel: P
        get() = presenter

    /** Whether the screen is only for a logged-in user (see [BaseActivity.requiresAuthentication]). */
    open val requiresAuthentication: Boolean = true

    /** Layout set before the set-up hooks run; 0 for none. */
    @LayoutRes
    open val contentLayoutRes: Int = 0

    /** The screen's layout, for the screens that show it themselves (in [onCreateView]). */
    @LayoutRes
    open val layoutId: Int = 0

    /** The screen's title: the first of these that is given. */
    open val titleRes: Int? = null
    open val titleResId: Int? = null
    open val screenTitle: Int? = null

    /** Page tagged each time the screen is shown; null for none. */
    open val trackingPage: String? = null

    /** Name under which the screen tags a dialog it shows (the coach's period choice); null for none. */
    open val trackingName: String? = null

    private var presenterStarted = false

    /** Whether the toolbar shows the close item (see [updateNavigation]). */
    private var closeVisible = false

    /** Layout of the screen, for screens that give it this way; null for none. */
    open val layoutRes: Int? = null

    /** The analytics tags of the screen. */
    val analytics: unnamed.TagManager get() = storage

    /** The floating button of discreet mode (amounts blurred). */
    val discreetModeToggle: DiscreetModeToggle by lazy(LazyThreadSafetyMode.NONE) { DiscreetModeToggle(this) }

    /** Dark status (and navigation) bar icons, for screens with a light background under the bars. */
    fun turnOnLightStatusBar(lightStatusBar: Boolean, lightNavigationBar: Boolean) {
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatusBar
            isAppearanceLightNavigationBars = lightNavigationBar
        }
    }

    override fun requiresAuthentication(): Boolean = requiresAuthentication

    override fun setUpContent(savedInstanceState: Bundle?) {
        if (contentLayoutRes != 0) {
            setContentView(contentLayoutRes)
        }
        // Screens that call their presenter while they set up find it attached already.
        attachPresenter()
        handleIncomingIntent(savedInstanceState)
        setupScreen(savedInstanceState)
        setupLayout(savedInstanceState)
        onCreateView(savedInstanceState)
        bindViews(savedInstanceState)
        initView(savedInstanceState)
        setupScreen()
        initViews(savedInstanceState)
        initContent(savedInstanceState)
        setupView(savedInstanceState)
        setUpView(savedInstanceState)
        onCreateContent(savedInstanceState)
        onCreateActivity(savedInstanceState)
        setupContent(savedInstanceState)
        onCreated(savedInstanceState)
        (titleRes ?: titleResId ?: screenTitle)?.let { setTitle(it) }
        startPresenter(savedInstanceState)
        onViewReady()
    }

    // Set-up hooks, run in this order by setUpContent; each does nothing unless overridden.
    open fun handleIncomingIntent(savedInstanceState: Bundle?) {}
    open fun setupScreen(savedInstanceState: Bundle?) {}
    open fun setupLayout(savedInstanceState: Bundle?) {}
    open fun onCreateView(savedInstanceState: Bundle?) {}
    open fun bindViews(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun setupScreen() {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun initContent(savedInstanceState: Bundle?) {}
    open fun setupView(savedInstanceState: Bundle?) {}
    open fun setUpView(savedInstanceState: Bundle?) {}
    open fun onCreateContent(savedInstanceState: Bundle?) {}
    open fun onCreateActivity(savedInstanceState: Bundle?) {}
    open fun setupContent(savedInstanceState: Bundle?) {}
    open fun onCreated(savedInstanceState: Bundle?) {}

    /** Runs once the presenter is started. */
    open fun onViewReady() {}

    /** The tag manager, under the name some screens use. */
    fun tagManager(): TagManager = storage

    /** Sets up the toolbar as the action bar: its up button, and whether it shows the title. */
    fun setupActionBar(upEnabled: Boolean = true, title: Boolean = true) {
        setupToolbar(showUp = upEnabled, showTitle = title)
    }

    /**
     * Draws the screen under a translucent status bar when asked; changeHeightOfInset then keeps
     * the content below the status bar by padding it with the bar's height.
     */
    fun setupWindowInsets(translucentStatusBar: Boolean = false, changeHeightOfInset: Boolean = false) {
        WindowCompat.setDecorFitsSystemWindows(window, !translucentStatusBar)
        if (translucentStatusBar && changeHeightOfInset) {
            val content = findViewById<android.view.View>(android.R.id.content)!!
            ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                insets
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun attachPresenter() {
        (presenter as? PresenterBase<V>)?.attachView(this as V)
    }

    /** The toolbar's up button (see [navigateUp]); a screen overrides this to act before leaving. */
    open fun onToolbarNavigateUp(): Boolean = super.navigateUp()


    /** Attaches the presenter to this screen and starts it; a view model needs neither. */
    @Suppress("UNCHECKED_CAST")
    open fun startPresenter(savedInstanceState: Bundle?) {
        val presenter = presenter as? PresenterBase<V> ?: return
        presenter.attachView(this as V)
        presenter.start()
        presenterStarted = true
    }

    override fun onResume() {
        super.onResume()
        trackingPage?.let { storage.tagPage(it) }
    }

    /** The app's configuration, as the screens that host flows call it. */
    fun getHost(): AppConfig = sessionState

    /** Shows the up button (homeAsUp) and the close item (closeVisible) of the toolbar. */
    fun updateNavigation(homeAsUp: Boolean, closeVisible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUp)
        this.closeVisible = closeVisible
        invalidateOptionsMenu()
    }

    override fun getMenuResId(): Int? = if (closeVisible) R.menu.webview_close_menu else super.getMenuResId()

    /** The close item closes the screen. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.webview_close) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Lets the screen handle the up button first: true when it did. */
    open fun onBackPressedHandled(): Boolean = false

    override fun navigateUp(): Boolean = onBackPressedHandled() || onToolbarNavigateUp()

    /** Whether a third party's (TPP) login may be served by this screen. */
    open fun isTppAllowed(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        if (presenterStarted) {
            presenterStarted = false
            (presenter as? PresenterBase<*>)?.stop()
        }
    }
}

/** Other names of [BaseActivity2] used by some screens. */
typealias BasePresenterActivity<V, P> = BaseActivity2<V, P>
typealias PresenterActivity<V, P> = BaseActivity2<V, P>
typealias BaseMvpActivity<V, P> = BaseActivity2<V, P>
