/*
 * Robolectric tests of the documents hub, the e-documents activation and terms screens and the
 * RIB/IBAN search, all against one BankServer shared by the class. setUp marks the session
 * authenticated and opens a C001 session. A test that needs another customer or a refusal
 * overwrites the token: before building a screen so its startup call uses it, or after so only
 * later calls do. Answers arrive through the main looper, which waitUntil keeps draining before
 * the views, the fake view's callbacks or the queued intents are checked.
 */
package fr.lantabex.pulsar.contact

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.documentsblue.ui.activated.DocumentsBlueActivatedActivity
import fr.lantabex.pulsar.documentsblue.ui.eula.DocumentsBlueEulaActivity
import fr.lantabex.pulsar.documentsblue.ui.hub.DocumentHubActivity
import fr.lantabex.pulsar.documentsblue.ui.interstitial.DocumentInterstitialActivity
import fr.lantabex.pulsar.documentsblue.ui.ribiban.AccountItem
import fr.lantabex.pulsar.documentsblue.ui.ribiban.RibIbanSearchActivity
import fr.lantabex.pulsar.documentsblue.ui.ribiban.RibIbanView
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.AppConfig
import unnamed.R
import unnamed.RibibanViewModel
import unnamed.SessionStore
import unnamed.TextResource

/** The documents hub, the e-documents activation and terms, and the RIB/IBAN search, against the bank's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    companion object {
        /**
         * The same instance serves every test in the class, started before the first and shut down
         * after the last.
         */
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * A getter, so each use reads the Koin context current at that moment rather than one that
     * tearDown has already stopped.
     */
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

    /**
     * Polls for at most 5000 ms, sleeping 20 ms and running the main looper's pending tasks
     * between checks so posted callbacks can fire; on timeout it returns quietly, and the
     * assertion that follows each wait is what fails.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One last idle runs whatever the call that met the condition posted, so views are settled
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStarted(activity: Activity): String? {
        var started: String? = null
        // The lambda ends with an assignment, so let yields Unit: the wait stops as soon as any
        // intent is queued, and started holds its component's class name, or null if nothing
        // started in time. peek leaves the intent queued.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.let { started = it.component?.className } != null }
        return started
    }

    private fun hubRows(activity: Activity): RecyclerView {
        // An exact 1080×1920 measure and layout makes the list bind its rows as child views, in
        // top-to-bottom order, before getChildAt is used.
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerViewMenuItem)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun hubListsTheEntriesInOrderAndOpensTheActivationForAnEligibleCustomer() {
        val activity = Robolectric.buildActivity(DocumentHubActivity::class.java).setup().get()
        val list = hubRows(activity)
        val labels = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("E-documents", "Coffre-fort numérique", "RIB / IBAN"), labels)

        // C001 is eligible, so the first entry leads to the activation interstitial.
        list.getChildAt(0).performClick()
        assertEquals(DocumentInterstitialActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun hubTreatsAFailedEligibilityCheckAsNotEligibleAndOpensTheDocumentsPage() {
        val activity = Robolectric.buildActivity(DocumentHubActivity::class.java).setup().get()
        // The token is spoiled only after the hub is built, so just the eligibility call made on
        // the tap is refused; that failure counts as not eligible and the generic web page opens
        // instead.
        koin.get<SessionStore>().accessToken = "expired"
        hubRows(activity).getChildAt(0).performClick()
        assertEquals("fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity", nextStarted(activity))
    }

    @Test
    fun activationOfACustomerWithAnEmailLeadsToTheTerms() {
        val activity = Robolectric.buildActivity(DocumentInterstitialActivity::class.java).setup().get()
        val content = activity.requireViewById<View>(R.id.interstitialContent)
        // The content turns visible once the activation check has answered; the assertion after
        // the wait fails if it never does.
        waitUntil { content.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, content.visibility)

        activity.requireViewById<Button>(R.id.primaryButton).performClick()
        assertEquals(DocumentsBlueEulaActivity::class.java.name, nextStarted(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun activationWithoutAnEmailAsksForOne() {
        // C002 has no email, so the primary button shows a dialog asking for one and the
        // interstitial stays open.
        koin.get<SessionStore>().accessToken = server.openSession("C002")
        val activity = Robolectric.buildActivity(DocumentInterstitialActivity::class.java).setup().get()
        val content = activity.requireViewById<View>(R.id.interstitialContent)
        waitUntil { content.visibility == View.VISIBLE }

        activity.requireViewById<Button>(R.id.primaryButton).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun activationIsSkippedWhenTheServerRefusesTheCheck() {
        // Set before building, so the check made at startup is refused; the screen then goes
        // straight to the web page and finishes.
        koin.get<SessionStore>().accessToken = "expired"
        val activity = Robolectric.buildActivity(DocumentInterstitialActivity::class.java).setup().get()
        assertEquals("fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity", nextStarted(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun termsEnableContinueOnceAcceptedAndSendTheEmailOfTheFirstPrivateAddress() {
        val activity = Robolectric.buildActivity(DocumentsBlueEulaActivity::class.java).setup().get()
        val validate = activity.requireViewById<Button>(R.id.buttonValidate)
        assertFalse(validate.isEnabled)
        activity.requireViewById<CheckBox>(R.id.checkboxEula).performClick()
        assertTrue(validate.isEnabled)

        validate.performClick()
        var email: String? = null
        // As in nextStarted, the wait ends on any queued intent, and email takes that intent's
        // EXTRA_USER_EMAIL extra, or null if it is absent.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.let { email = it.getStringExtra(DocumentsBlueEulaActivity.EXTRA_USER_EMAIL) } != null }
        assertEquals("camille.martin@lantabex.fr", email)
        // Unlike peek, nextStartedActivity removes the intent just read from the queue.
        assertEquals(DocumentsBlueActivatedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun termsLinkOpensTheTermsPage() {
        val activity = Robolectric.buildActivity(DocumentsBlueEulaActivity::class.java).setup().get()
        val label = activity.requireViewById<CheckBox>(R.id.checkboxEula)
        val text = label.text as android.text.Spanned
        // The label is a Spanned with exactly one ClickableSpan, since single throws otherwise;
        // calling its onClick plays the part of a tap on the link.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(label)

        val page = shadowOf(activity).nextStartedActivity.getBundleExtra("WEB_VIEW_CONFIG_BUNDLE_EXTRA_KEY")!!
            .getParcelable("WEB_VIEW_CONFIG_PARCELABLE_KEY", unnamed.WebViewConfig::class.java)!!
        // Only the path is compared, so the check holds whatever host the web base URL uses.
        assertEquals("/web/document_enrolment_cgu_url_key", android.net.Uri.parse(page.url).path)
    }

    @Test
    fun hubOpensTheRibIbanOfTheAccounts() {
        val hub = Robolectric.buildActivity(DocumentHubActivity::class.java).setup().get()
        // Row 2 is RIB / IBAN; its intent starts the search screen unchanged, so that screen gets
        // the extras the hub set.
        hubRows(hub).getChildAt(2).performClick()
        val intent = shadowOf(hub).nextStartedActivity

        val ribs = Robolectric.buildActivity(RibIbanSearchActivity::class.java, intent).setup().get()
        // The customer's accounts that have an IBAN: the revolving credit has none.
        waitUntil { "FR7699999000010001234560243" in texts(ribs.window.decorView) }
        // drop(1) skips the first visible text in the window, which comes before the rows; each
        // account then gives its label followed by its IBAN.
        assertEquals(
            listOf("Compte de dépôt", "FR7699999000010001234560146", "Livret A", "FR7699999000010001234560243"),
            texts(ribs.window.decorView).drop(1)
        )

        // 523 is in the deposit account's balance (1 523,45) only.
        searchField(ribs.window.decorView)!!.setText("523")
        waitUntil { "Livret A" !in texts(ribs.window.decorView) }
        assertEquals(listOf("Compte de dépôt", "FR7699999000010001234560146"), texts(ribs.window.decorView).drop(1))
    }

    /**
     * Depth-first search returning the first EditText in the tree, or null when there is none.
     */
    private fun searchField(view: View): android.widget.EditText? =
        view as? android.widget.EditText ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { searchField(group.getChildAt(it)) } }

    /**
     * Texts of visible TextViews in depth-first, child-index order; a hidden view hides its whole
     * subtree, and buttons, check boxes and edit fields count because they extend TextView.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun ribIbanSearchFiltersTheAccountsByLabelIbanOrAmount() {
        // The presenter is driven from Koin with no activity; the fake view keeps only the last
        // list it was given.
        val presenter = koin.get<RibibanViewModel>()
        val view = object : RibIbanView {
            var results: List<AccountItem>? = null
            override fun showLoading() {}
            override fun showResults(items: List<AccountItem>, searchEnabled: Boolean) { results = items }
            override fun showError(message: TextResource?) {}
            override fun showText(text: String?) {}
        }
        presenter.attachView(view)
        presenter.start()
        waitUntil { view.results != null }
        assertEquals(2, view.results!!.size)

        // Cleared before each search so the wait sees this search's answer, not the list already
        // held.
        view.results = null
        // A balance written with a comma decimal matches only the deposit account.
        presenter.onCriteriaChanged("1523,45")
        waitUntil { view.results != null }
        assertEquals(listOf("Compte de dépôt"), view.results!!.map { it.label })

        view.results = null
        presenter.onCriteriaChanged("livret")
        waitUntil { view.results != null }
        assertEquals(listOf("FR7699999000010001234560243"), view.results!!.map { it.iban })
        presenter.stop()
    }

    @Test
    fun ribIbanSearchShowsTheServerError() {
        // Set before start, so the first account load is refused and reaches showError.
        koin.get<SessionStore>().accessToken = "expired"
        val presenter = koin.get<RibibanViewModel>()
        var failed = false
        presenter.attachView(object : RibIbanView {
            override fun showLoading() {}
            override fun showResults(items: List<AccountItem>, searchEnabled: Boolean) {}
            override fun showError(message: TextResource?) { failed = true }
            override fun showText(text: String?) {}
        })
        presenter.start()
        waitUntil { failed }
        assertTrue(failed)
        presenter.stop()
    }

    @Test
    fun ribIbanSearchShowsResultsAgainAfterAFailedLoad() {
        // Kept so the valid session can be restored after the failure.
        val token = koin.get<SessionStore>().accessToken
        koin.get<SessionStore>().accessToken = "expired"
        val presenter = koin.get<RibibanViewModel>()
        var failed = false
        var results: List<AccountItem>? = null
        presenter.attachView(object : RibIbanView {
            override fun showLoading() {}
            override fun showResults(items: List<AccountItem>, searchEnabled: Boolean) { results = items }
            override fun showError(message: TextResource?) { failed = true }
            override fun showText(text: String?) {}
        })
        presenter.start()
        waitUntil { failed }
        assertTrue(failed)

        // The session is back: the next search loads the accounts again.
        koin.get<SessionStore>().accessToken = token
        // results is still null because the failed load never called showResults, so the list seen
        // here comes from this search.
        presenter.onCriteriaChanged("livret")
        waitUntil { results != null }
        assertEquals(listOf("Livret A"), results?.map { it.label })
        presenter.stop()
    }
}
