package fr.lantabex.pulsar.login

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.login.ui.login.bankselection.BankSelectionFragment
import fr.lantabex.pulsar.login.ui.login.identifier.LoginIdentifierFragment
import fr.lantabex.pulsar.login.ui.login.password.PasswordInputFragment
import fr.lantabex.pulsar.sdk.ui.comingsoon.ComingSoonActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import fr.lantabex.pulsar.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.AppConfig
import unnamed.FeatureModuleConfig
import unnamed.IntentFactory
import unnamed.PageTarget
import unnamed.R

/**
 * The login screen as the app opens it (the login intent of the start and of the screens that need
 * a logged-in user), against the server stand-in: bank choice, identifier, ciphered keypad
 * password, then the accounts overview; a temporary lock.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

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

    @Before
    fun setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The app's modules, and a screen standing in for the accounts overview (which the accounts
        // feature brings).
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules() + module {
                single<FeatureModuleConfig>(named("accounts-test")) {
                    FeatureModuleConfig("accounts-test", emptyMap(), mapOf(PageTarget.ACCOUNTS_SYNTHESIS to ComingSoonActivity::class.java), emptyMap())
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun launch(): LoginActivity {
        val context = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(LoginActivity::class.java, IntentFactory.createLoginIntent(context, null, false, false, null))
            .setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Condition not met")
    }

    private inline fun <reified F : Fragment> FragmentActivity.awaitStep(): F {
        var step: F? = null
        waitUntil {
            step = supportFragmentManager.findFragmentById(R.id.fragment_container) as? F
            step?.view != null
        }
        return step!!
    }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).descendants() } } ?: emptySequence())

    /** Chooses the bank, then gives the identifier: the password step follows. */
    private fun identify(activity: LoginActivity, identifier: String) {
        val banks = activity.awaitStep<BankSelectionFragment>().requireView()
        waitUntil { banks.descendants().any { it is RadioButton } }
        banks.descendants().filterIsInstance<RadioButton>().first { it.text.startsWith("Banque Lantabex Île") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        banks.requireViewById<Button>(R.id.confirmButton).performClick()

        val identifierStep = activity.awaitStep<LoginIdentifierFragment>().requireView()
        identifierStep.requireViewById<EditText>(R.id.login_identifier_input).setText(identifier)
        identifierStep.requireViewById<Button>(R.id.login_identifier_continue).performClick()
    }

    private fun typePassword(activity: LoginActivity, password: String) {
        val passwordStep = activity.awaitStep<PasswordInputFragment>().requireView()
        passwordStep.requireViewById<EditText>(R.id.login_password_input).setText(password)
        passwordStep.requireViewById<Button>(R.id.login_password_validate).performClick()
    }

    @Test
    fun logsInThenOpensTheAccountsOverview() {
        val activity = launch()
        identify(activity, "99990000")
        typePassword(activity, "999000")

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(GlobalContext.get().get<AppConfig>().session.authenticated)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PageTarget.ACCOUNTS_SYNTHESIS, next.getSerializableExtra("EXTRA_NAVIGATION_KEY"))
    }

    @Test
    fun aTemporaryLockIsTold() {
        val activity = launch()
        identify(activity, "44445555")
        var step = activity.awaitStep<PasswordInputFragment>()
        repeat(3) { attempt ->
            step.requireView().requireViewById<EditText>(R.id.login_password_input).setText("000000")
            step.requireView().requireViewById<Button>(R.id.login_password_validate).performClick()
            if (attempt < 2) {
                val previous = step
                waitUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment_container).let { it is PasswordInputFragment && it !== previous && it.view != null } }
                step = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PasswordInputFragment
            }
        }

        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().requireViewById<android.widget.TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith("Votre accès est bloqué jusqu'au"))
        assertTrue(server.data.path("customers").first { it.path("id").asText() == "C009" }.path("lockedUntil").asText().isNotEmpty())
    }
}
