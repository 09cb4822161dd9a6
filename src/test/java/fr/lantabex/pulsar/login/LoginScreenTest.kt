/*
 * Runs the login as the launcher opens it, against a BankServer started once for the class, with
 * the app's Koin restarted before each test. Each test calls launch, which checks that the
 * start-up screen started the login. It then drives bank choice, identifier and password up to a
 * second factor or an outcome: the accounts overview, a lock dialog, a retry message, a card
 * reader code, an SMS code, a SecurPass push, or the onboarding with biometry and quick balance.
 * Activities one screen starts are built from the intents Robolectric records, since none starts
 * on its own. Server data persists across tests, so setUp sets C008's password to renew again each
 * time.
 */
package fr.lantabex.pulsar.login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import fr.lantabex.pulsar.login.AppDriver.awaitStep
import fr.lantabex.pulsar.login.AppDriver.descendants
import fr.lantabex.pulsar.login.AppDriver.identify
import fr.lantabex.pulsar.login.AppDriver.launch
import fr.lantabex.pulsar.login.AppDriver.typePassword
import fr.lantabex.pulsar.login.AppDriver.waitUntil
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.login.ui.login.emv.EmvFragment
import fr.lantabex.pulsar.login.ui.login.password.PasswordInputFragment
import fr.lantabex.pulsar.login.ui.login.securpass.SecurPassFragment
import fr.lantabex.pulsar.login.ui.login.sms.SmsFragment
import fr.lantabex.pulsar.login.ui.onboarding.OnBoardingActivity
import fr.lantabex.pulsar.login.ui.onboarding.biometry.BiometryFragment
import fr.lantabex.pulsar.securpass.ui.notification.onboarding.NotificationOnboardingFragment
import fr.lantabex.pulsar.securpass.ui.transfer.TransferFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BankServer
import unnamed.AppConfig
import unnamed.PageTarget
import unnamed.QuickBalanceStepFragment
import unnamed.R

/**
 * The login as the app opens it at its start (the launcher's start-up screen hands on to it),
 * against the server stand-in: bank choice, identifier, ciphered keypad password, then the
 * accounts overview; a temporary lock; the onboarding after a new password and the SecurPass prompts.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    companion object {
        /**
         * One server for every test in the class; what a test changes in its data stays for later
         * tests.
         */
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
        AppDriver.restartAppWithAccountsStandIn()
        // 12121212 logs in for the first time in each test: a new password is asked for.
        (server.data.path("customers").first { it.path("id").asText() == "C008" } as com.fasterxml.jackson.databind.node.ObjectNode).put("passwordToRenew", true)
    }

    @After
    fun tearDown() {
        // Stopping the global Koin lets the next setUp start it again.
        stopKoin()
    }

    @Test
    fun logsInThenOpensTheAccountsOverview() {
        val activity = launch()
        identify(activity, "99990000")
        typePassword(activity, "999000")

        // The finished login must report RESULT_OK, leave the session authenticated and start a
        // screen with the accounts overview target. AppDriver's Koin maps that target to a screen
        // of its own.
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
        // Three wrong passwords. After each of the first two, the step is replaced by a new
        // PasswordInputFragment; !== tells it apart from the old one, and its view must exist
        // before the next try. The third is not awaited that way, since the lock dialog should
        // come instead.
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
        val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith("Votre accès est bloqué jusqu'au"))
        // The server must have set a lock end for C009, besides the dialog's message.
        assertTrue(server.data.path("customers").first { it.path("id").asText() == "C009" }.path("lockedUntil").asText().isNotEmpty())
    }

    @Test
    fun aWrongPasswordIsToldOnTheStepToRetry() {
        val activity = launch()
        identify(activity, "87654321")
        // This customer has several contracts, so the first item of the contract list is chosen
        // before the password step.
        AppDriver.choosePrivateContract()
        val first = activity.awaitStep<PasswordInputFragment>()
        typePassword(activity, "000000")

        // A refused password replaces the step with a new one, while the toaster shows the retry
        // error.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment_container).let { it is PasswordInputFragment && it !== first && it.view != null } }
        val toaster = activity.requireViewById<android.view.View>(R.id.login_toaster)
        assertTrue(toaster.isShown)
        assertTrue(toaster.descendants().any { (it as? TextView)?.text?.toString() == activity.getString(R.string.strings_retry_error) })
    }

    @Test
    fun theCardReaderCodeTypedOnTheScreenEndsTheLogin() {
        val activity = launch()
        identify(activity, "33334444")
        typePassword(activity, "333444")

        val step = activity.awaitStep<EmvFragment>()
        // The challenge to type on the reader is read from the instructions shown.
        var instruction: String? = null
        waitUntil {
            // Scrolling to position 4 on every poll brings that row of the instructions into view,
            // so its TextView is bound and found among the descendants.
            step.requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.emvRecyclerView).scrollToPosition(4)
            instruction = step.requireView().descendants().filterIsInstance<TextView>()
                .map { it.text.toString() }.firstOrNull { it.endsWith(" sur le lecteur.") }
            instruction != null
        }
        // The challenge is the instruction with its fixed prefix and suffix removed. The server
        // helper gives the code for that card and challenge.
        val code = BankServer.cardReaderCode("4974-1029", instruction!!.removePrefix("Saisissez le code ").removeSuffix(" sur le lecteur."))
        step.requireView().requireViewById<EditText>(R.id.emvInput).setText(code)
        step.requireView().requireViewById<Button>(R.id.validateButton).performClick()

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(GlobalContext.get().get<AppConfig>().session.authenticated)
    }

    @Test
    fun theSmsCodeTypedOnTheScreenEndsTheLogin() {
        val activity = launch()
        identify(activity, "11112222")
        typePassword(activity, "111222")

        val step = activity.awaitStep<SmsFragment>().requireView()
        // The step shows the phone masked down to its end, and the code is taken from the last SMS
        // the server sent C003.
        assertTrue(step.requireViewById<TextView>(R.id.login_sms_message).text.contains("••••••2222"))
        step.requireViewById<EditText>(R.id.login_sms_input).setText(server.lastSmsCode("C003"))
        step.requireViewById<Button>(R.id.login_sms_validate).performClick()

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(GlobalContext.get().get<AppConfig>().session.authenticated)
    }

    @Test
    fun theLoginWaitsOnScreenForItsSecurPassValidation() {
        val context = RuntimeEnvironment.getApplication()
        // With notifications off, the notification onboarding is among the prompts after login.
        shadowOf(context.getSystemService(android.app.NotificationManager::class.java)!!).setNotificationsEnabled(false)
        val activity = launch()
        identify(activity, "12345678")
        typePassword(activity, "123456")

        val step = activity.awaitStep<SecurPassFragment>()
        assertEquals(activity.getString(R.string.login_securpass_waiting), step.requireView().requireViewById<TextView>(R.id.login_message_text).text.toString())
        // The user validates in the SecurPass app, a few seconds later, the login that the step waits on.
        Thread.sleep(3_000)
        // The step keeps the push's transaction id in its arguments; the server must accept the
        // validation.
        assertTrue(server.validatePush(step.requireArguments().getString("TRANSACTION_ID")!!))

        waitUntil { activity.isFinishing }
        // The login goes on with the SecurPass prompts: the notification onboarding (notifications are off),
        // then the transfer of SecurPass here from the customer's other device.
        var next = shadowOf(activity).nextStartedActivity
        // The prompts activity is built from the intent the finished login started.
        val prompts = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        // Its second button leaves the notification onboarding for the transfer step. A back press
        // there ends the prompts.
        prompts.awaitStep<NotificationOnboardingFragment>().requireView().requireViewById<Button>(R.id.messageSecondButton).performClick()
        prompts.awaitStep<TransferFragment>()
        prompts.onBackPressedDispatcher.onBackPressed()
        waitUntil { prompts.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(prompts).resultCode)

        // Logged in again the same day (the login goes straight to the password), neither shows again.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        typePassword(again, "123456")
        assertTrue(server.validatePush(again.awaitStep<SecurPassFragment>().requireArguments().getString("TRANSACTION_ID")!!))
        waitUntil { again.isFinishing }
        next = shadowOf(again).nextStartedActivity
        // With nothing left to show, the onboarding finishes with no fragment and goes to the
        // accounts overview.
        val none = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
        waitUntil { none.isFinishing }
        assertEquals(null, none.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertEquals(PageTarget.ACCOUNTS_SYNTHESIS, shadowOf(none).nextStartedActivity.getSerializableExtra("EXTRA_NAVIGATION_KEY"))
    }

    @Test
    fun aNewPasswordIsFollowedByTheBiometryOnboarding() {
        val context = RuntimeEnvironment.getApplication()
        // The same device setup as BiometricLoginTest: a secure lock screen, usable biometrics and
        // the in-memory keystore. The keystore is removed in finally whatever the outcome.
        shadowOf(context.getSystemService(android.app.KeyguardManager::class.java)!!).setIsKeyguardSecure(true)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        java.security.Security.addProvider(BiometricLoginTest.InMemoryAndroidKeyStore())
        try {
            val activity = launch()
            identify(activity, "12121212", remember = true)
            typePassword(activity, "131313")
            // peek waits without taking the intent off the queue; the next line takes it.
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(OnBoardingActivity::class.java.name, next.component?.className)

            val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup().get()
            val step = onboarding.awaitStep<BiometryFragment>().requireView()
            step.requireViewById<Button>(R.id.login_biometry_activate).performClick()
            // Polled until the test helper reports success for the prompt the onboarding showed.
            waitUntil { androidx.biometric.AuthenticationResults.recogniseShown(onboarding) }

            // Then the quick balance offer: taken up, it is turned on.
            onboarding.awaitStep<QuickBalanceStepFragment>().requireView().requireViewById<Button>(R.id.login_message_button).performClick()
            // Once the offer is taken up, the same fragment shows the enabled message. Its button
            // then ends the onboarding.
            waitUntil { (onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container) as? QuickBalanceStepFragment)?.view
                ?.requireViewById<TextView>(R.id.login_message_text)?.text == onboarding.getString(R.string.login_quick_balance_enabled) }
            onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().requireViewById<Button>(R.id.login_message_button).performClick()

            waitUntil { onboarding.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
            assertTrue(GlobalContext.get().get<unnamed.LoginUserManager>().userParameters("12121212")!!.shouldUseBiometryToLogin)
            // The server must hold 131313 as C008's password.
            assertEquals("131313", server.data.path("customers").first { it.path("id").asText() == "C008" }.path("password").asText())

            // Once the session has ended, the home before login shows the balance of the account.
            waitUntil { server.data.path("quickBalanceSubscriptions").any { it.path("accountId").asText() == "A008" } }
            // Ends the session the same way as HomeTest's endSession.
            GlobalContext.get().get<unnamed.KeepAliveManager>().stop()
            GlobalContext.get().get<AppConfig>().update(unnamed.Session())
            val home = Robolectric.buildActivity(fr.lantabex.pulsar.login.ui.home.main.HomeActivity::class.java).setup().get()
            // Any consent dialog is answered on each poll until an amount shows.
            waitUntil {
                (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
                home.requireViewById<TextView>(R.id.quickBalanceAmount).text.isNotEmpty()
            }
            assertTrue(home.requireViewById<TextView>(R.id.quickBalanceAmount).text.startsWith("342,10"))
        } finally {
            java.security.Security.removeProvider("AndroidKeyStore")
        }
    }

    @Test
    fun theQuickBalanceOfferDeclinedLeavesItOff() {
        // Counted before the login, so the check at the end shows the declined offer added no
        // subscription.
        val subscriptions = server.data.path("quickBalanceSubscriptions").size()
        val activity = launch()
        identify(activity, "12121212", remember = true)
        typePassword(activity, "141414")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // Biometrics left for later, then the quick balance offer declined: it stays off.
        onboarding.awaitStep<BiometryFragment>().requireView().requireViewById<Button>(R.id.login_biometry_later).performClick()
        // The secondary button declines the offer.
        onboarding.awaitStep<QuickBalanceStepFragment>().requireView().requireViewById<Button>(R.id.login_message_secondary_button).performClick()
        waitUntil { (onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container) as? QuickBalanceStepFragment)?.view
            ?.requireViewById<TextView>(R.id.login_message_text)?.text == onboarding.getString(R.string.login_quick_balance_disabled) }
        assertEquals(subscriptions, server.data.path("quickBalanceSubscriptions").size())
        assertTrue(GlobalContext.get().get<unnamed.QuickBalanceUseCase>().isEnabled().not())
    }
}
