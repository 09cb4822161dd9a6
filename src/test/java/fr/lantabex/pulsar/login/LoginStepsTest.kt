/*
 * Drives LoginUseCase step by step against the bank server and asserts on the LoginState values it
 * publishes. Each test gets its own server and its own Koin application, built from the base data
 * and login modules rather than the global context, and closes both after. A TestObserver records
 * the state stream from setup on. await() walks that record forward, so each call only sees states
 * after the one the previous call matched, and a test must await states in the order the login
 * emits them. Helpers start a login up to the password prompt and read customer records from the
 * server's data.
 */
package fr.lantabex.pulsar.login

import android.app.Application
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import fr.lantabex.pulsar.login.domain.login.LoginState
import fr.lantabex.pulsar.sdk.authentication.datasource.AuthenticationDataSource
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationLockedException
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationTemporaryLockedException
import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import fr.lantabex.pulsar.sdk.domain.model.ServiceType
import io.reactivex.observers.TestObserver
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.BankServer
import unnamed.AppConfig
import unnamed.LoginUseCase
import unnamed.SessionStore
import unnamed.loginModule
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The steps of a login as the server asks for them (LoginUseCase against the server stand-in):
 * bank choice, identifier and password, SMS code, card reader, SecurPass, contract choice,
 * maintenance, and the answers to wrong passwords and locks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginStepsTest {

    /**
     * A new server instance for each test, started in setUp and shut down in tearDown.
     */
    private val server = BankServer()
    private lateinit var koin: Koin
    private lateinit var useCase: LoginUseCase
    private lateinit var states: TestObserver<LoginState>

    @Before
    fun setUp() {
        server.start()
        // Gives the device a fixed Android ID, so any code that reads it sees the same value on
        // every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // A standalone Koin application instead of the global one, so tests share no context; it
        // is closed in tearDown.
        koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(baseDataModule, loginModule)
        }.koin
        useCase = koin.get()
        // Subscribed before any step starts, so the observer holds every state from the first one
        // on.
        states = useCase.getStateObservable().test()
    }

    @After
    fun tearDown() {
        koin.close()
        server.shutdown()
    }

    /** How many states the test has looked at. */
    private var seen = 0

    /** The next state of type T the login publishes (after those already looked at). */
    private inline fun <reified T : LoginState> await(): T {
        // Polls for up to 10 seconds, every 20 ms, because a state can arrive after the call that
        // triggered it has returned.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val values = states.values()
            // Looks only from seen onward and skips other types. For example, with seen = 2 and a
            // record of [A, B, C, T, T], index is 3 and seen becomes 4, so the next await<T>()
            // returns the second T.
            val index = (seen until values.size).firstOrNull { values[it] is T }
            if (index != null) {
                seen = index + 1
                return values[index] as T
            }
            Thread.sleep(20)
        }
        // On timeout, the message lists the states not yet looked at, showing where the login went
        // instead.
        throw AssertionError("No ${T::class.simpleName}, states: ${states.values().drop(seen)}")
    }

    /** Starts a login at the bank and gives the identifier: the password is asked for next. */
    private fun identify(identifier: String, bank: String = "99999") {
        // Each call waits for the state that asks for it before the next call, which keeps seen in
        // step with the login.
        useCase.startLogin(null, null)
        await<LoginState.RegionChoice>()
        useCase.selectBank(bank)
        await<LoginState.IdentifierEntered>()
        useCase.submitIdentifier(identifier, false)
    }

    /**
     * Finds the customer with that id in the server's data; first throws NoSuchElementException if
     * none matches.
     */
    private fun customer(id: String) = server.data.path("customers").first { it.path("id").asText() == id }

    @Test
    fun logsInWithIdentifierAndCipheredPassword() {
        identify("99990000")
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("999000")

        // Init is awaited as the end of a successful login; then the config holds the user's data
        // and the session store holds a token.
        await<LoginState.Init>()
        val config = koin.get<AppConfig>()
        assertTrue(config.session.authenticated)
        assertEquals("99990000", config.user.userId)
        assertEquals("Inès", config.user.firstName)
        assertTrue(koin.get<SessionStore>().accessToken != null)
    }

    @Test
    fun aWrongPasswordIsRetried() {
        identify("99990000")
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("000000")

        // A wrong password gives a recoverable failure that points back to the password challenge,
        // then a new prompt flagged with an error. The server records one failed attempt for C007,
        // the customer behind this identifier.
        val failure = await<LoginState.Failed>()
        assertTrue(failure.isRecoverable)
        assertEquals(LoginState.PasswordChallenge, failure.next)
        assertTrue(await<LoginState.PasswordRequired>().hasError)
        assertEquals(1, customer("C007").path("failedAttempts").asInt())
    }

    @Test
    fun threeWrongPasswordsLockTheAccessForAWhile() {
        identify("99990000")
        repeat(3) {
            // Waiting for each prompt before submitting makes the three submissions follow the
            // login's own retries.
            await<LoginState.PasswordRequired>()
            useCase.submitPassword("000000")
        }

        // Recoverable failures are skipped: the sequence keeps awaiting failures, each one moving
        // seen forward, until one is not recoverable, and that one must be the temporary lock.
        val lock = generateSequence { await<LoginState.Failed>() }.first { !it.isRecoverable }
        assertTrue(lock.throwable is AuthenticationTemporaryLockedException)
        // The server records when the lock ends.
        assertTrue(customer("C007").path("lockedUntil").asText().isNotEmpty())
    }

    @Test
    fun aLockedCustomerIsLockedForGood() {
        identify("77778888")

        // This identifier fails right after it is submitted, with no password prompt awaited; the
        // second check tells the permanent lock from the temporary one.
        val failure = await<LoginState.Failed>()
        assertTrue(failure.throwable is AuthenticationLockedException)
        assertFalse(failure.throwable is AuthenticationTemporaryLockedException)
    }

    @Test
    fun aBankUnderMaintenanceEndsTheLogin() {
        useCase.startLogin(null, null)
        await<LoginState.RegionChoice>()
        // Choosing this bank is expected to lead straight to Maintenance, before any identifier is
        // asked for.
        useCase.selectBank("88888")

        await<LoginState.Maintenance>()
    }

    @Test
    fun aCustomerWithTwoContractsChoosesOne() {
        identify("87654321")
        // The order of the list is asserted too, with private first.
        assertEquals(listOf(ServiceType.PRIVATE, ServiceType.PROFESSIONAL), await<LoginState.ServiceTypeChoice>().types)

        useCase.selectServiceType(ServiceType.PROFESSIONAL)
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("246810")
        await<LoginState.Init>()
        assertEquals(ServiceType.PROFESSIONAL, koin.get<AppConfig>().user.serviceType)
    }

    @Test
    fun theSmsCodeSentIsAskedFor() {
        identify("11112222")
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("111222")
        assertEquals("••••••2222", await<LoginState.Confirmation>().phone)

        // Submits a code sure to differ from the one the server sent: 111111 if that code is
        // 000000, otherwise 000000.
        useCase.submitSmsCode(if (server.lastSmsCode("C003") == "000000") "111111" else "000000")
        // A wrong SMS code is a failure pointing back to the SMS challenge, and then the
        // confirmation is asked for again.
        assertEquals(LoginState.SmsChallenge, await<LoginState.Failed>().next)
        await<LoginState.Confirmation>()
        useCase.submitSmsCode(server.lastSmsCode("C003"))
        await<LoginState.Init>()
    }

    @Test
    fun theCardReaderAnswersTheChallenge() {
        identify("33334444")
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("333444")
        val challenge = await<LoginState.EmvChallenge>()

        // The server computes the card reader's answer from a card identifier and the challenge;
        // the code is stored first, and then the pending step is resumed.
        useCase.setEmvCode(BankServer.cardReaderCode("4974-1029", challenge.challenge))
        useCase.resumePendingStep()
        await<LoginState.Init>()
    }

    @Test
    fun securPassValidatesTheLogin() {
        identify("12345678")
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("123456")
        val validation = await<LoginState.SecurPassValidation>()
        assertEquals("Pixel 8", validation.deviceName)
        // The last recorded state is still the validation, so the login is waiting for the push to
        // be validated.
        assertTrue(states.values().last() is LoginState.SecurPassValidation)

        // Validating the push at the server lets the waiting login finish.
        server.validatePush(validation.transactionId)
        await<LoginState.Init>()
    }

    @Test
    fun anUnknownWaitingStatusFailsTheWait() {
        // A separate MockWebServer answers one waiting-state check; a PENDING status must end the
        // stream with an IOException within 5 seconds.
        MockWebServer().use { bank ->
            bank.enqueue(MockResponse().setBody("{\"status\":\"PENDING\"}"))
            val wait = koin.get<AuthenticationDataSource>().checkWaitingState(bank.url("/waiting")).test()
            assertTrue(wait.awaitTerminalEvent(5, TimeUnit.SECONDS))
            wait.assertError(IOException::class.java)
        }
    }
}
