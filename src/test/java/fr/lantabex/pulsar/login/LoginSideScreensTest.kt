/*
 * Drives the legal, assistance and third-party login screens under Robolectric and checks which
 * activity or intent each click starts. One bank server serves every test of the class: it starts
 * once before them and shuts down after. Each test restarts the app through AppDriver first and
 * stops the global Koin context after. List rows are found by their visible text, waiting until
 * they are laid out. The third-party test chains two activities by hand: the intent the screen
 * starts for a result is used to build the login, and the login's result is handed back to the
 * screen.
 */
package fr.lantabex.pulsar.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.login.AppDriver.typePassword
import fr.lantabex.pulsar.login.AppDriver.waitUntil
import fr.lantabex.pulsar.login.ui.home.assistance.AssistanceActivity
import fr.lantabex.pulsar.login.ui.home.legal.LegalActivity
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.login.ui.tpp.LoginTppActivity
import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.R

/** The screens around the login: legal information, assistance, a third party's (TPP) login. */
@RunWith(RobolectricTestRunner::class)
class LoginSideScreensTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /**
     * Runs before every test, so each test begins from a freshly restarted app.
     */
    @Before
    fun setUp() = AppDriver.restartAppWithAccountsStandIn()

    @After
    fun tearDown() {
        // Closes the global Koin context after each test so that one test's objects don't carry
        // into the next one's restart.
        stopKoin()
    }

    /**
     * Searches only the children currently attached to the list, comparing either the row's own
     * text or its assistance card title. Rows off screen are therefore not found until they are
     * scrolled into view. It polls with waitUntil because rows can be bound after setup returns.
     */
    private fun RecyclerView.row(text: String): View {
        var row: View? = null
        waitUntil {
            row = (0 until childCount).map { getChildAt(it) }.firstOrNull {
                (it as? TextView)?.text?.toString() == text || it.findViewById<TextView>(R.id.assistance_card_title)?.text?.toString() == text
            }
            row != null
        }
        return row!!
    }

    @Test
    fun legalInformationOpensTheLegalNotice() {
        val legal = Robolectric.buildActivity(LegalActivity::class.java).setup().get()
        val list = legal.requireViewById<RecyclerView>(R.id.recyclerView)

        list.row("Mentions légales").performClick()
        // nextStartedActivity takes the intent off Robolectric's queue of started activities, so
        // each check sees the next start.
        assertEquals(GenericWebViewActivity::class.java.name, shadowOf(legal).nextStartedActivity.component?.className)
    }

    @Test
    fun assistanceOpensTheFaqAndTheBugReportMail() {
        val assistance = Robolectric.buildActivity(AssistanceActivity::class.java).setup().get()
        val list = assistance.requireViewById<RecyclerView>(R.id.assistance_recyclerView)

        list.row("Questions fréquentes").performClick()
        assertEquals(GenericWebViewActivity::class.java.name, shadowOf(assistance).nextStartedActivity.component?.className)
        // The bug-report row is the last one and may be off screen, and row() only searches
        // attached children, so the list scrolls to the end first.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.row("Signaler un problème").performClick()
        // The mail is offered through a chooser, so only the intent's action is checked, not the
        // app that handles it.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(assistance).nextStartedActivity.action)
    }

    @Test
    fun aThirdPartysLoginSendsTheUserBackToItWithACode() {
        // The query carries the third party's client id, its callback, a state of s1 and a login
        // hint; the state is expected back at the end.
        val link = Uri.parse("https://tpp-99999.lantabex.fr/tpp/authorize?client_id=tpp-budget-app&redirect_uri=https://tpp.example/callback&state=s1&login_hint=99990000")
        val tpp = Robolectric.buildActivity(LoginTppActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        tpp.requireViewById<Button>(R.id.confirmButton).performClick()

        // Robolectric doesn't run started activities, so the login is built by hand from the
        // intent the screen asked a result for.
        val request = shadowOf(tpp).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        typePassword(login, "999000")
        // The login finishing marks the end of authentication, after which its result code and
        // result intent can be read.
        waitUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // Hands the login's result back to the third-party screen, as the framework would on
        // return; the return panel should then be visible.
        shadowOf(tpp).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(login).resultIntent)
        assertTrue(tpp.requireViewById<View>(R.id.returnTpp).isVisible)

        tpp.requireViewById<Button>(R.id.redirectButton).performClick()
        val back = shadowOf(tpp).nextStartedActivity.data.toString()
        // The callback must carry a code and the same state; the whole URI is the assertion
        // message, so a failure shows it.
        assertTrue(back, back.startsWith("https://tpp.example/callback?code=") && back.endsWith("&state=s1"))
    }
}
