/*
 * Tests the interstitial flow once a session exists: the first screen starts InterstitialActivity,
 * which shows one interstitial fragment at a time and finishes when none are left. The class
 * builds one server from a copy of the bank data, in which customer C001 has two interstitials
 * added before the server starts. Tests that add more interstitials change the running server's
 * data and mark them answered in a finally block. logIn() sets up a session directly, without the
 * login screens, and openInterstitials() builds the host from the intent the first screen started.
 * idleUntil waits on main-looper work and server answers.
 */
package fr.lantabex.pulsar.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.login.AppDriver
import fr.lantabex.pulsar.profile.ui.interstitial.InterstitialActivity
import fr.lantabex.pulsar.profile.ui.interstitial.residencytax.ResidencyTaxFragment
import fr.lantabex.pulsar.profile.ui.interstitial.rgpd.RgpdInterstitialFragment
import fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding.LepOnboardingFragment
import fr.lantabex.pulsar.profile.ui.interstitial.lep.thank.LepThankFragment
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.TaxNoticeInterstitialFragment
import fr.lantabex.pulsar.profile.ui.interstitial.taxnotice.thank.TaxNoticeThankFragment
import android.app.Activity
import fr.lantabex.pulsar.profile.ui.main.UserProfileActivity
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentStatus
import fr.lantabex.pulsar.comm.bapi.model.consent.ConsentType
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
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.AppConfig
import unnamed.InterstitialRepository
import unnamed.R
import unnamed.ResourceStore
import unnamed.SessionStore
import java.io.File

/**
 * The interstitials after log-in: the first screen of a session opens those the bank says wait
 * for the user, one after the other; each answer is kept by the bank.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialsTest {

    /**
     * lateinit because the server can only be built once the edited data file exists.
     */
    companion object {
        private lateinit var server: BankServer

        /** The bank's data, where the adult customer (C001) has the tax residence and RGPD interstitials waiting. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            val mapper = ObjectMapper()
            // Reads the bank data as a Jackson tree; the cast to ObjectNode is what allows it to
            // be edited. The relative path is resolved against the working directory.
            val data = mapper.readTree(File("stubs/bank-data.json")) as ObjectNode
            // withArray returns the existing profiles array, or creates one if absent; first
            // throws if C001 has no profile.
            val pending = data.withArray("profiles").first { it.path("customerId").asText() == "C001" } as ObjectNode
            // Adds the tax residence interstitial with priority 1 and an empty data object. The
            // RGPD one gets priority 2, and the tests expect tax residence to be shown first.
            pending.withArray("interstitials").addObject()
                .put("code", "confirmerResidenceFiscale").put("priority", 1).put("ackId", "I-TAX-1").putObject("data")
            pending.withArray("interstitials").addObject()
                .put("code", "RGPDPaiement").put("priority", 2).put("ackId", "I-RGPD-1").putObject("data")
            // The edited tree goes to a temporary file that is deleted when the JVM exits, so the
            // shared data file keeps its content.
            val file = File.createTempFile("bank-data", ".json").apply { deleteOnExit() }
            mapper.writeValue(file, data)
            // Built from that file instead of the default data, and started at once.
            server = BankServer(file).apply { start() }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * A getter rather than a stored value, so each use reads the current global context; each test
     * stops it in tearDown, so it can differ between tests.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun logIn(customerId: String) {
        // Sets up an open session without the login: it empties every cached resource, marks the
        // session authenticated and stores a token the server opened for the customer.
        koin.get<ResourceStore>().evictWhere { true }
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession(customerId)
    }

    private fun idleUntil(done: () -> Boolean) {
        // Runs the main looper every 20 ms until done() is true or 5 seconds pass. It returns
        // silently on timeout, so callers assert or dereference the result afterwards.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The host of the interstitials that the first screen of the session opened. */
    private fun openInterstitials(): InterstitialActivity {
        val first = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        // peek waits without taking the intent; it is taken off the queue only once it is known to
        // be InterstitialActivity's. Robolectric does not launch it, so the host is built from it
        // here.
        idleUntil { shadowOf(first).peekNextStartedActivity()?.component?.className == InterstitialActivity::class.java.name }
        return Robolectric.buildActivity(InterstitialActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
    }

    /**
     * The fragment in the container, which is the interstitial on screen.
     */
    private fun InterstitialActivity.shown() = supportFragmentManager.findFragmentById(R.id.interstitial_container)

    /**
     * Searches the view tree depth-first for the first Button whose text is exactly the given one;
     * returns null if there is none.
     */
    private fun View.buttonWithText(text: String): Button? = when {
        this is Button && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).buttonWithText(text) }
        else -> null
    }

    @Test
    fun theWaitingInterstitialsAreAnsweredOneAfterTheOther() {
        logIn("C001")
        val host = openInterstitials()
        // Tax residence comes first, with priority 1.
        val residency = host.shown() as ResidencyTaxFragment

        // France is confirmed in a popin, then the certification is sent and its result shown.
        residency.requireView().requireViewById<RadioButton>(R.id.residency_france).performClick()
        residency.requireView().requireViewById<Button>(R.id.residency_next).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The result appears in a dialog fragment whose views exist only once its dialog has been
        // created, so the loop waits until the dialog's window holds the Continue button.
        val continueLabel = host.getString(R.string.E_R_CONTINUER)
        var modal: Dialog? = null
        idleUntil {
            modal = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog
            modal?.window?.decorView?.buttonWithText(continueLabel) != null
        }
        // Continuing moves on to the next interstitial, RGPD.
        modal!!.window!!.decorView.buttonWithText(continueLabel)!!.performClick()
        idleUntil { host.shown() is RgpdInterstitialFragment }

        // The payment data consent is asked, as the bank has no answer yet.
        val rgpd = host.shown() as RgpdInterstitialFragment
        // The consent content is waited for before accepting, since the accept button comes with
        // it.
        idleUntil { rgpd.requireView().requireViewById<View>(R.id.rgpd_content).isShown }
        rgpd.requireView().requireViewById<Button>(R.id.rgpd_accept).performClick()
        // Accepting the last interstitial finishes the host; after that the bank holds consent YES
        // and nothing is left waiting.
        idleUntil { host.isFinishing }

        assertTrue(host.isFinishing)
        val repository = koin.get<InterstitialRepository>()
        assertEquals(ConsentStatus.YES, repository.getConsent(ConsentType.RGPD).blockingGet())
        assertTrue(repository.getInterstitials().blockingGet().isEmpty())
    }

    @Test
    fun aCustomerWithoutProfileHasNoInterstitialAfterLogIn() {
        // The customer 99990000 (C007) has no profile at the bank: the check after log-in finds nothing waiting.
        AppDriver.restartAppWithAccountsStandIn()
        // Goes through the real login screens, then waits for the login to finish before the
        // repository is asked what is waiting.
        val login = AppDriver.launch()
        AppDriver.identify(login, "99990000")
        AppDriver.typePassword(login, "999000")
        AppDriver.waitUntil { login.isFinishing }

        assertTrue(koin.get<InterstitialRepository>().getInterstitials().blockingGet().isEmpty())
    }

    @Test
    fun aCustomerNotResidentInFranceGoesOnWithoutTheResult() {
        // The minor customer (C002) has the child tax residence and RGPD interstitials waiting.
        logIn("C002")
        val host = openInterstitials()
        val residency = host.shown() as ResidencyTaxFragment

        // Choosing another country goes straight to RGPD with no popin or result dialog, which the
        // DialogFragment check below asserts.
        residency.requireView().requireViewById<RadioButton>(R.id.residency_other).performClick()
        residency.requireView().requireViewById<Button>(R.id.residency_next).performClick()
        idleUntil { host.shown() is RgpdInterstitialFragment }

        assertTrue(host.shown() is RgpdInterstitialFragment)
        assertTrue(host.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun theTaxNoticeSentThroughTheCollectIsThanked() {
        // The interstitial is added to the running server's data, since this test needs it while
        // the class's server is already started.
        val profile = server.data.withArray("profiles").first { it.path("customerId").asText() == "C001" } as ObjectNode
        // Priority 0 puts the tax notice ahead of the two others; its data names the digital
        // folder it concerns.
        val pending = profile.withArray("interstitials").addObject()
            .put("code", "collecterAvisImposition").put("priority", 0).put("ackId", "I-DRC-1")
        pending.putObject("data").put("digitalFolderId", "DF-2025-1")
        try {
            logIn("C001")
            val host = openInterstitials()
            val notice = host.shown() as TaxNoticeInterstitialFragment
            notice.requireView().requireViewById<Button>(R.id.tax_notice_next).performClick()

            // The bank's collect page opens; once the notice is sent there, the thanks follow.
            var collect: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            idleUntil {
                // generateSequence takes started-for-result intents off the queue until one is not
                // for the host itself; intents taken and skipped are gone for good.
                collect = generateSequence { shadowOf(host).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className != InterstitialActivity::class.java.name }
                collect != null
            }
            // The extras are checked as text, which must contain the document's path at the bank.
            assertTrue(collect!!.intent.extras.toString().contains("/DRC/BA-2025-1"))
            (profile.path("digitalFolders").path(0).path("documents").path(0) as ObjectNode).put("status", "SENT")
            // Returning OK from the collect page is expected to lead the host on to the thanks.
            shadowOf(host).receiveResult(collect!!.intent, Activity.RESULT_OK, null)
            idleUntil { host.shown() is TaxNoticeThankFragment }
            assertTrue(host.shown() is TaxNoticeThankFragment)
        } finally {
            // In finally, so the added entry ends up answered even when an assertion fails.
            pending.put("answer", true)
        }
    }

    @Test
    fun theLepProofSentThroughTheCollectIsThanked() {
        val profile = server.data.withArray("profiles").first { it.path("customerId").asText() == "C001" } as ObjectNode
        // The same setup as the tax notice test, with the LEP interstitial, its id and its years.
        val pending = profile.withArray("interstitials").addObject()
            .put("code", "justifierLEP").put("priority", 0).put("ackId", "I-LEP-1")
        pending.putObject("data").put("lepId", "LEP-1").put("lepYears", "2023, 2024")
        try {
            logIn("C001")
            val host = openInterstitials()
            val lep = host.shown() as LepOnboardingFragment
            lep.requireView().requireViewById<Button>(R.id.lep_onboarding_transmit).performClick()

            // The bank's collect page opens for the LEP's folder; once the proof is sent there, the thanks follow.
            var collect: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            idleUntil {
                collect = generateSequence { shadowOf(host).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className != InterstitialActivity::class.java.name }
                collect != null
            }
            // The extras must name the LEP's folder.
            assertTrue(collect!!.intent.extras.toString().contains("BA-LEP-1"))
            (profile.path("digitalFolders").path(1).path("documents").path(0) as ObjectNode).put("status", "SENT")
            shadowOf(host).receiveResult(collect!!.intent, Activity.RESULT_OK, null)
            idleUntil { host.shown() is LepThankFragment }
            assertTrue(host.shown() is LepThankFragment)
        } finally {
            // In finally, so the added entry ends up answered even when an assertion fails.
            pending.put("answer", true)
        }
    }
}
