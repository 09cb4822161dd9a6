package fr.lantabex.pulsar.base

import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import stubs.BankServer
import unnamed.KeepAliveEvent
import unnamed.KeepAliveManager
import unnamed.KeepAliveState
import unnamed.Scheduler
import unnamed.SessionStore
import java.util.concurrent.TimeUnit

/** The session keep-alive: a user touch refreshes the session on the bank's server; a refused refresh ends it. */
class SessionKeepAliveTest {

    private val server = BankServer()
    private val clock = TestScheduler()
    private lateinit var koin: Koin
    private lateinit var manager: KeepAliveManager

    @Before
    fun setUp() {
        server.start()
        koin = koinApplication { modules(baseDataModule) }.koin
        val schedulers = object : Scheduler {
            override fun io() = clock
            override fun mainThread() = clock
            override fun computation() = clock
        }
        manager = KeepAliveManager(schedulers, koin.get(), koin.get())
    }

    @After
    fun tearDown() {
        koin.close()
        server.shutdown()
    }

    /** Touches the screen and lets the refresh interval pass: the touch is sent to the server. */
    private fun touch() {
        manager.onUserEvent(KeepAliveEvent.USER_TOUCH)
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
    }

    @Test
    fun refreshesTheOpenSessionAndStopsOnceItIsClosed() {
        val token = server.openSession("C001")
        koin.get<SessionStore>().accessToken = token
        manager.start()
        clock.triggerActions()
        val states = manager.state.test()

        touch()
        states.awaitCount(3)
        states.assertValues(KeepAliveState.ACTIVE, KeepAliveState.IN_PROGRESS, KeepAliveState.ACTIVE)

        // The server no longer knows the session: the refresh fails and the keep-alive stops.
        koin.get<SessionStore>().accessToken = "closed-$token"
        touch()
        states.awaitCount(6)
        states.assertValues(
            KeepAliveState.ACTIVE, KeepAliveState.IN_PROGRESS, KeepAliveState.ACTIVE,
            KeepAliveState.IN_PROGRESS, KeepAliveState.TIME_OUT, KeepAliveState.STOPPED
        )
    }
}
