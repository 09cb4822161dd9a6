package unnamed

import fr.lantabex.pulsar.login.ui.startup.SettingsProvider
import fr.lantabex.pulsar.login.ui.startup.StartupPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The start of the app (StartUpActivity): its presenter and what the start-up screen resolves,
 * the waiting room, the update gate and the performance of the start.
 */
val startModule = module {
    factory<ResetListener> { StartupPresenter(get(), get(), get(), get(), get(), get()) }
    single { SettingsProvider() }
    single { ConnectivityChecker(androidContext()) }
    single { SecurityChecker() }
    single { UpdateManager(androidContext(), get()) }
    single { WaitingRoomRepository(get(), get(), get()) }
    // Created with Koin, at the start of the app, which the start-up trace is measured from.
    single(createdAtStart = true) { ApplicationPerformanceManager() }
}
