package fr.lantabex.pulsar.login

import fr.lantabex.pulsar.login.AppDriver.identify
import fr.lantabex.pulsar.login.AppDriver.typePassword
import fr.lantabex.pulsar.login.AppDriver.waitUntil
import fr.lantabex.pulsar.login.ui.home.main.HomeActivity
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.login.ui.quickbalance.QuickBalanceActivity
import fr.lantabex.pulsar.login.ui.startup.StartUpActivity
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.BankServer
import unnamed.ActivityLifecycleListener
import unnamed.KeepAliveManager
import unnamed.KeepAliveState
import unnamed.R
import unnamed.Scheduler
import java.util.concurrent.TimeUnit

/** The session kept alive after login times out while the app is away: the app starts over at the login. */
@RunWith(RobolectricTestRunner::class)
class SessionTimeOutTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    /** The keep-alive's clock, moved by the test. */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        AppDriver.restartAppWithAccountsStandIn()
        val schedulers = object : Scheduler {
            override fun io() = clock
            override fun mainThread() = clock
            override fun computation() = clock
        }
        loadKoinModules(module { single { KeepAliveManager(schedulers, get(), get()) } bind ActivityLifecycleListener::class })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aSessionLeftAloneInTheBackgroundSendsTheUserBackToTheLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        identify(login.get(), "99990000")
        typePassword(login.get(), "999000")
        waitUntil { login.get().isFinishing }
        val keepAlive = GlobalContext.get().get<KeepAliveManager>()
        clock.triggerActions()
        assertEquals(KeepAliveState.ACTIVE, keepAlive.state.blockingFirst())

        // The user leaves the app for longer than the session lasts (300 s).
        val screen = Robolectric.buildActivity(QuickBalanceActivity::class.java).setup()
        login.pause()
        screen.pause()
        clock.advanceTimeBy(301, TimeUnit.SECONDS)
        assertEquals(KeepAliveState.BACKGROUND_TIME_OUT, keepAlive.state.blockingFirst())

        // Back in the app: the screen that needed the session closes, and the app starts again.
        screen.resume()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(KeepAliveState.REBOOT, keepAlive.state.blockingFirst())
        assertTrue(screen.get().isFinishing)
        assertEquals(StartUpActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component?.className)

        // The home the start leads to tells why the user is to log in again.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val reboot = RuntimeEnvironment.getApplication().getString(R.string.login_session_reboot)
        waitUntil { ShadowToast.getTextOfLatestToast() == reboot }
    }
}
