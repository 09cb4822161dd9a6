/*
 * Opens GenericWebViewActivity through createWebViewIntent and checks what its WebView loaded or
 * posted. PostingWebView records postUrl calls that the stock shadow does not keep. setUp gives an
 * activated SecurPass state, a device id, an authenticated session and a real session token from
 * BankServer before any page opens. open() turns the main looper until the page is loaded or
 * posted, and the tests read the URL, its parameters and fragment, or how the web view client
 * handles links.
 */
package fr.lantabex.pulsar.base

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.WebResourceRequest
import android.webkit.WebView
import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import io.reactivex.Single
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import stubs.BankServer
import unnamed.AppConfig
import unnamed.R
import unnamed.SecurPassSource
import unnamed.SecurPassState
import unnamed.SessionStore
import unnamed.TagManager
import unnamed.createWebViewIntent

/** A page in the in-app web view: the URL it loads, with the session's parameters for bank pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebViewTest.PostingWebView::class])
class WebViewTest {

    /** Robolectric's WebView, which also keeps what a page was posted. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        /**
         * Both stay null until the page is posted, which is how open() and the tests tell a post
         * from a load.
         */
        var postedUrl: String? = null
        var postedData: String? = null

        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            postedUrl = url
            // Kotlin's String(ByteArray) decodes as UTF-8.
            postedData = String(postData)
        }
    }

    /**
     * One server for all the tests of the class; each test opens its own session on it.
     */
    companion object {
        private val server = BankServer()

        // Started before the Application, whose Koin reads the server's address.
        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * A getter, so it always reaches the Koin of the current test's Application, which tearDown
     * stops.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var token: String

    /**
     * Added to the running Koin before the activity is built, so the page reads this state.
     */
    @Before
    fun setUp() {
        // SecurPass is activated on this device (the SecurPass feature gives this state).
        loadKoinModules(module {
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        koin.get<AppConfig>().session.authenticated = true
        // The token given by the server, kept in the session store so bank pages can carry it.
        token = server.openSession("C001")
        koin.get<SessionStore>().accessToken = token
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's Application start its own.
        stopKoin()
    }

    /** Opens the page and gives its WebView once the presenter has loaded it. */
    private fun open(url: String, type: WebViewType, postParams: String? = null): WebView {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.createWebViewIntent(koin.get(), url, "Mes documents", type, postParams)
        val activity = Robolectric.buildActivity(GenericWebViewActivity::class.java, intent).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.genericWebView)
        // The wait is bounded at 5 s; if nothing is loaded or posted, the view is returned anyway
        // and the assertions fail.
        val deadline = System.currentTimeMillis() + 5000
        val shadow = Shadow.extract<PostingWebView>(webView)
        while (shadow.lastLoadedUrl == null && shadow.postedUrl == null && System.currentTimeMillis() < deadline) {
            // The sleep lets background work progress; idling runs what it posted to the main
            // thread, where the page is loaded.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return webView
    }

    @Test
    fun bankPageGetsTheSessionParameters() {
        val webView = open("https://web.lantabex.fr/documents?year=2024", WebViewType.BAPI_WEB_VIEW)

        // The original path and query are kept, with the session's parameters added.
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/documents", loaded.path)
        assertEquals("2024", loaded.getQueryParameter("year"))
        assertEquals(koin.get<TagManager>().visitorId, loaded.getQueryParameter("idwebview"))
        // "inband" follows from the activated and enrolled state given in setUp.
        assertEquals("inband", loaded.getQueryParameter("securpass_type"))
        assertEquals("device-42", loaded.getQueryParameter("terminal_id"))
        // The token goes in the fragment, not in the query.
        assertEquals("access_token=$token", loaded.fragment)
    }

    /** The page's link to the URL, followed by the user: true when the web view does not load it itself. */
    private fun follow(webView: WebView, link: String): Boolean {
        // Built as a user's tap on a main-frame link.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client set by the activity decides: false means the WebView loads the link itself.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun linksToOtherSitesOpenInTheBrowser() {
        val webView = open("https://web.lantabex.fr/documents?year=2024", WebViewType.BAPI_WEB_VIEW)
        // Starts are read on the Application's shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication())

        // A page of the bank's site stays in the web view.
        assertFalse(follow(webView, "https://web.lantabex.fr/documents?year=2023"))
        assertEquals(null, started.nextStartedActivity)

        // Another site goes to the browser.
        assertTrue(follow(webView, "http://www.example.com/news"))
        // Runs any start posted to the main thread before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val browser = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://www.example.com/news", browser.dataString)
    }

    @Test
    fun pageWithParametersIsPostedWithTheVisitorOnly() {
        // A stateless page with post parameters is posted, not loaded.
        val webView = open("https://web.lantabex.fr/simulation", WebViewType.STATELESS_WEB_VIEW, "amount=1000")

        val shadow = Shadow.extract<PostingWebView>(webView)
        val posted = Uri.parse(shadow.postedUrl)
        // Only the visitor id is added: no token, SecurPass type or device id.
        assertEquals(setOf("idwebview"), posted.queryParameterNames)
        assertEquals(null, posted.fragment)
        assertEquals("amount=1000", shadow.postedData)
        assertEquals(null, shadow.lastLoadedUrl)
    }
}
