package fr.lantabex.pulsar.accounts

import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import stubs.BankServer
import unnamed.AppConfig
import unnamed.Scheduler
import unnamed.SessionStore

/**
 * What the accounts tests share: the app started by Robolectric with its own Application (Koin
 * from appModules()), a session of a customer of the server stand-in, and (for presenters tested
 * without their screen) the app's schedulers run in place so that each answers before the call
 * returns; screens keep the app's own schedulers.
 */
abstract class AccountsTestBase {

    protected abstract val server: BankServer

    protected val koin get() = GlobalContext.get()

    protected fun logIn(customerId: String = "C001", runInPlace: Boolean = true) {
        if (runInPlace) loadKoinModules(module {
            single<Scheduler> {
                object : Scheduler {
                    override fun io() = Schedulers.trampoline()
                    override fun mainThread() = Schedulers.trampoline()
                    override fun computation() = Schedulers.trampoline()
                }
            }
        })
        koin.get<AppConfig>().session.authenticated = true
        koin.get<SessionStore>().accessToken = server.openSession(customerId)
    }

    @After
    fun stopApp() {
        stopKoin()
    }
}
