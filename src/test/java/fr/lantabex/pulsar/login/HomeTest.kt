/*
 * Drives the pre-login home with Robolectric, against a BankServer started once for the class and
 * with the app's Koin restarted before each test. home() opens a home and answers any dialog until
 * either the login button or the saved users show. logIn takes the intent the home started for a
 * result, completes the login with AppDriver and feeds RESULT_OK back to the home. endSession
 * stops the keep-alive and resets the session, so the second home() sees a logged-out app that
 * still holds what the login saved.
 */
package fr.lantabex.pulsar.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import fr.lantabex.pulsar.login.AppDriver.descendants
import fr.lantabex.pulsar.login.AppDriver.identify
import fr.lantabex.pulsar.login.AppDriver.typePassword
import fr.lantabex.pulsar.login.AppDriver.waitUntil
import fr.lantabex.pulsar.login.ui.home.main.HomeActivity
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.login.ui.quickbalance.QuickBalanceActivity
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
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import org.koin.core.context.GlobalContext
import unnamed.AppConfig
import unnamed.KeepAliveManager
import unnamed.PageTarget
import unnamed.Session
import unnamed.R

/**
 * The pre-login home: log in from it, the welcome and the redirection to the accounts overview;
 * the saved user's greeting; the quick balance set up by the logged-in user, then shown before login.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        /**
         * One server for every test in the class, so data one test changes stays for the next.
         */
        private val server = BankServer()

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

    /** The home, its cookie consent answered, once it shows the users or the login button. */
    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // On each poll the positive button of any showing alert dialog is clicked, which answers
        // the cookie consent whenever it appears. The wait ends once either way to log in is
        // visible.
        waitUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            home.requireViewById<Button>(R.id.loginButton).isVisible || home.requireViewById<android.view.View>(R.id.savedUsers).isVisible
        }
        return home
    }

    /** Logs in, from the login intent the home opened for its result, and gives the home that result. */
    private fun logIn(home: HomeActivity, identifier: String, password: String, choosePrivate: Boolean = false) {
        // The home must have started LoginActivity for a result. Its intent is reused to build the
        // login, so the login gets the same extras.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        // remember = true saves the identifier, which the later home greets.
        identify(login, identifier, remember = true)
        // For a customer with several contracts, the list dialog shown after the identifier is
        // answered with its first item before the password step.
        if (choosePrivate) {
            waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null }
            val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
            shadowOf(choice).performItemClick(0)
        }
        typePassword(login, password)
        waitUntil { login.isFinishing }
        // The login has finished, so the home is given RESULT_OK for the same request, as the
        // framework would deliver it.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent())
    }

    /** The session ends (logout or time-out): the keep-alive stops. */
    private fun endSession() {
        // The keep-alive stops first, then an empty Session replaces the current one.
        GlobalContext.get().get<KeepAliveManager>().stop()
        GlobalContext.get().get<AppConfig>().update(Session())
    }

    @Test
    fun logsInFromTheHomeThenWelcomesTheUserByName() {
        val home = home()
        home.requireViewById<Button>(R.id.loginButton).performClick()
        logIn(home, "99990000", "999000")

        var next: Intent? = null
        // After the result, the home starts the next screen, which carries the accounts overview
        // target.
        waitUntil { shadowOf(home).nextStartedActivity?.also { next = it } != null }
        assertEquals(PageTarget.ACCOUNTS_SYNTHESIS, next!!.getSerializableExtra("EXTRA_NAVIGATION_KEY"))

        // Once the session has ended, the home shows the remembered user on the carousel, with their bank.
        endSession()
        val again = home()
        waitUntil { again.requireViewById<android.view.View>(R.id.savedUsers).descendants().any { (it as? TextView)?.text?.startsWith("Inès Garnier") == true } }
        assertTrue(again.requireViewById<TextView>(R.id.homeMessage).text.contains("Banque Lantabex Île-de-France"))
    }

    @Test
    fun theQuickBalanceChosenWhenLoggedInIsShownBeforeLogin() {
        val home = home()
        home.requireViewById<Button>(R.id.loginButton).performClick()
        logIn(home, "87654321", "246810", choosePrivate = true)

        // Built directly while the session from logIn is still open.
        val settings = Robolectric.buildActivity(QuickBalanceActivity::class.java).setup().get()
        settings.requireViewById<SwitchCompat>(R.id.login_quick_balance_enabled).isChecked = true
        // The account list fills after the switch is turned on. The first radio button is then
        // chosen.
        waitUntil { settings.requireViewById<android.view.View>(R.id.login_quick_balance_accounts).descendants().any { it is android.widget.RadioButton } }
        settings.requireViewById<android.view.View>(R.id.login_quick_balance_accounts).descendants().filterIsInstance<android.widget.RadioButton>().first().performClick()
        waitUntil { settings.requireViewById<Button>(R.id.login_quick_balance_validate).isEnabled }
        settings.requireViewById<Button>(R.id.login_quick_balance_validate).performClick()
        waitUntil { settings.isFinishing }
        // The settings screen ends with RESULT_OK once the choice is validated.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        endSession()
        val again = home()
        // The amount shown before login comes from the subscription made above, while logged in.
        waitUntil { again.requireViewById<TextView>(R.id.quickBalanceAmount).text.isNotEmpty() }
        assertTrue(again.requireViewById<TextView>(R.id.quickBalanceAmount).text.toString(), again.requireViewById<TextView>(R.id.quickBalanceAmount).text.startsWith("-120,30"))
    }
}
