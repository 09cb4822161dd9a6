/*
 * Runs two checks against one BankServer shared by the whole class, with the app's global Koin
 * restarted before each test and stopped after it. The forgotten-identifier test steps the view
 * model through its form, keypad password and submission, then waits for the server's SMS outbox.
 * The single sign-on test logs the Authenticator in with a token the server issued, checks the web
 * cookie, profile and habilitations, then logs out and checks they are cleared.
 */
package fr.lantabex.pulsar.login

import android.os.Looper
import android.webkit.CookieManager
import fr.lantabex.pulsar.login.ui.forgotcredentials.ForgotCredentialsViewModel
import fr.lantabex.pulsar.login.ui.forgotcredentials.ProgressState
import fr.lantabex.pulsar.login.AppDriver.waitUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import java.time.YearMonth
import unnamed.AppConfig
import unnamed.Authenticator
import unnamed.ForgotCredentialsContract
import unnamed.ProfileStores
import unnamed.SessionStore
import unnamed.TextValue

/** The forgotten identifier sent to the customer's phone; the single sign-on of web content. */
@RunWith(RobolectricTestRunner::class)
class ForgotAndSsoTest {

    companion object {
        // The data as it is, its dates unmoved: the test checks them.
        private val server = BankServer(YearMonth.of(2024, 5))

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @Before
    fun setUp() = AppDriver.restartAppWithAccountsStandIn()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A getter, so each use reads the Koin started for the current test rather than one captured
     * earlier.
     */
    private val koin get() = GlobalContext.get()

    /** Fills in the form (Inès Garnier's, with the birth date given) and types the keypad password. */
    private fun request(birthDate: String): ForgotCredentialsViewModel {
        val model = koin.get<ForgotCredentialsViewModel>()
        model.onNextClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val form = model.state.value as ForgotCredentialsContract.Form
        form.bank.value = TextValue("Banque Lantabex Île-de-France")
        form.lastName.value = TextValue("Garnier")
        form.firstName.value = TextValue("Inès")
        form.birthDate.value = TextValue(birthDate)
        form.phone.value = TextValue("0699990000")
        model.onValueChanged()
        model.onNextClicked()
        shadowOf(Looper.getMainLooper()).idle()
        "999000".forEach { model.onPasswordKeyClicked(it.digitToInt()); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue((model.state.value as ForgotCredentialsContract.InputPassword).isPasswordValid)
        model.onNextClicked()
        return model
    }

    @Test
    fun theForgottenIdentifierGoesToThePhone() {
        val model = request("1996-04-05")

        // Both must hold: the progress indicator hidden, and an SMS with the identifier in the
        // server's outbox.
        waitUntil { (model.state.value as? ForgotCredentialsContract.InputPassword)?.status == ProgressState.HIDE && server.data.path("smsOutbox").any { it.path("identifier").asText() == "99990000" } }
    }

    @Test
    fun singleSignOnSetsTheWebCookiesAndReadsTheProfile() {
        // The token for session C001 goes into the session store before login, so the
        // Authenticator works from that server session.
        koin.get<SessionStore>().accessToken = server.openSession("C001")
        val config = koin.get<AppConfig>()

        koin.get<Authenticator>().login().blockingAwait()

        assertTrue(CookieManager.getInstance().getCookie(config.environment.webUrls.baseUrl).contains("cyberplus-hybrid=android-"))
        assertEquals("Camille", ProfileStores.of(config)!!.profile!!.firstName)
        assertTrue(config.session.habilitations != null)

        koin.get<Authenticator>().logout().blockingAwait()
        assertNull(ProfileStores.of(config)!!.profile)
        assertNull(config.session.habilitations)
    }
}
