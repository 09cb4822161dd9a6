/*
 * Robolectric tests of the signature requests screens against a BankServer shared by the class,
 * with a C001 session opened before each test. The activities are looked up by name under PACKAGE
 * and built through open, and the assertions name their targets as strings as well. The tests
 * follow the paths from the list to the guide to the signature web view, from the
 * documents-to-supply list to a collect page, and from the hub to the list. Two tests also change
 * the server's JSON data or read it back to see the app's effect on it.
 */
package fr.lantabex.pulsar.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import com.fasterxml.jackson.databind.node.ArrayNode
import io.reactivex.Single
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import unnamed.SecurPassSource
import unnamed.SecurPassState
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.AppConfig
import unnamed.R
import unnamed.SessionStore
import unnamed.WebViewConfig

/** The requests to sign, the signature guide and the documents to supply, against the bank's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()

        /**
         * Package prefix for every activity class name used below, both for building screens and
         * for comparing started intents.
         */
        private const val PACKAGE = "fr.lantabex.pulsar.requestblue.ui"
    }

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession("C001")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(name: String): Activity =
        Robolectric.buildActivity(Class.forName("$PACKAGE.$name") as Class<Activity>).setup().get()

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun listShowsTheRequestsAndOpensTheGuide() {
        val activity = open("subscriptionlist.RequestsBlueSubscriptionListActivity")
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        // The adapter may still be null or empty while loading; ?: 0 keeps polling until the
        // requests arrive.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }

        // C001 has three requests, and the sign button is shown for them and opens the guide.
        assertEquals(3, list.adapter!!.itemCount)
        val sign = activity.requireViewById<View>(R.id.signButton)
        assertEquals(View.VISIBLE, sign.visibility)
        sign.performClick()
        assertEquals("$PACKAGE.guide.RequestsBlueSignaturesGuideActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun guideOpensTheSignaturePagesOfTheSession() {
        val activity = open("guide.RequestsBlueSignaturesGuideActivity")

        activity.requireViewById<View>(R.id.continueButton).performClick()
        // The intent is only queued after asynchronous work, hence the wait; the signatures URL
        // travels in the SIGNATURES_URL extra.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("$PACKAGE.webview.RequestsBlueSignaturesWebViewActivity", intent.component?.className)
        assertEquals(server.baseUrl + "/web/signatures", intent.getStringExtra("SIGNATURES_URL"))
    }

    @Test
    fun documentOpensItsCollectPage() {
        val activity = open("uploaddocumentslist.RequestsBlueUploadDocumentsListActivity")
        val items = activity.requireViewById<RecyclerView>(R.id.items)
        waitUntil { (items.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, items.adapter!!.itemCount)

        items.layOut()
        // Position 0 is document D1; its collect URL is checked by path prefix and suffix only, so
        // the segment between them may be anything.
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        val url = intent.getBundleExtra("WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY")!!
            .getParcelable("WEB_VIEW_CONFIG_PARCELABLE_KEY", WebViewConfig::class.java)!!.url
        val path = android.net.Uri.parse(url).path!!
        assertTrue(url, path.startsWith("/web/subscribe_conso_collect_url_key/") && path.endsWith("/v2/D1"))
    }

    @Test
    fun documentsAskedAfterAnEmptyListAreShownWhenACollectPageCloses() {
        // C002 starts with nothing to supply, so the empty text shows and the list is gone.
        koin.get<SessionStore>().accessToken = server.openSession("C002")
        val activity = open("uploaddocumentslist.RequestsBlueUploadDocumentsListActivity")
        val items = activity.requireViewById<RecyclerView>(R.id.items)
        val empty = activity.requireViewById<View>(R.id.tvemptylist)
        waitUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, items.visibility)

        (server.data.path("documentsToSupply") as ArrayNode).addObject().put("customerId", "C002").put("id", "D9")
            .put("label", "Justificatif de revenus").put("collectType", "CONSO").put("status", "TO_SUPPLY")
        // Request code 104 with RESULT_CANCELED: the list reloads even when the collect page
        // closes without a result, and the new document replaces the empty state.
        shadowOf(activity).callOnActivityResult(104, Activity.RESULT_CANCELED, null)
        waitUntil { (items.adapter?.itemCount ?: 0) > 0 }

        assertEquals(1, items.adapter!!.itemCount)
        assertEquals(View.VISIBLE, items.visibility)
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.imageemptylist).visibility)
    }

    @Test
    fun hubOpensTheListToSign() {
        val activity = open("main.RequestsBlueMainActivity")
        val tiles = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        // The hub's two tiles are present right after setup, without any wait for the server.
        assertEquals(2, tiles.adapter!!.itemCount)

        tiles.layOut()
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("$PACKAGE.subscriptionlist.RequestsBlueSubscriptionListActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun signatureWebViewLoadsTheSignaturePageWithItsBackUrl() {
        // The signature web view asks for the SecurPass status; this registration answers at once
        // with an activated, enrolled state.
        loadKoinModules(module {
            single<SecurPassSource> {
                object : SecurPassSource {
                    override fun getStatus(resetCache: Boolean) = Single.just(SecurPassState(isActivated = true, isEnrolled = true))
                    override fun getSource() = "device"
                }
            }
        })
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        val type = Class.forName("$PACKAGE.webview.RequestsBlueSignaturesWebViewActivity") as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("SIGNATURES_URL", server.baseUrl + "/web/signatures")
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.signaturesWebView)
        waitUntil { shadowOf(webView).lastLoadedUrl != null }

        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/web/signatures", page.path)
        assertEquals("signature-en-mobilite-backurl", page.getQueryParameter("backUrl"))

        // The page's link that signs a request is handled by the app, which signs it through the bank's API.
        val signLink = koin.get<AppConfig>().environment.webUrls.baseUrl + "/web/signatures/requests/R1/sign"
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, signLink))
        // first throws NoSuchElementException if the server's data holds no R1; the same node is
        // read on each poll, so the test relies on the server updating it in place.
        val request = server.data.path("signatureRequests").first { it.path("id").asText() == "R1" }
        waitUntil { request.path("status").asText() == "SIGNED" }
        assertEquals("SIGNED", request.path("status").asText())
    }
}
