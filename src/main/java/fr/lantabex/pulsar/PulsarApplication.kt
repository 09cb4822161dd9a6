package fr.lantabex.pulsar

import fr.lantabex.pulsar.transfer.configuration.transferModule
import android.app.Application
import fr.lantabex.pulsar.accounts.configuration.accountsModule
import fr.lantabex.pulsar.profile.configuration.profileModule
import fr.lantabex.pulsar.contact.configuration.contactKoinModule
import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import fr.lantabex.pulsar.sdk.utils.lifecycle.PulsarActivityLifeCycleCallbacks
import fr.lantabex.pulsar.securpass.securPassModule
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import timber.log.Timber
import unnamed.baseUiModule
import unnamed.loginModule
import unnamed.coachModule
import unnamed.navigationModule
import unnamed.webViewModule
import unnamed.startModule

/**
 * The app's Application: plants Timber, starts Koin with the modules of the tree and has the
 * activities' lifecycle followed by every ActivityLifecycleListener of Koin (the session
 * keep-alive among them).
 */
class PulsarApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@PulsarApplication)
            modules(appModules())
        }
        registerActivityLifecycleCallbacks(PulsarActivityLifeCycleCallbacks(koinListeners(), koinListeners()))
    }

    /**
     * The definitions of that type, resolved at the first activity event rather than here: they
     * rest on the app's configuration, whose server setting is read when it is first needed.
     */
    private inline fun <reified T : Any> koinListeners(): List<T> = object : AbstractList<T>() {
        private val listeners by lazy { getKoin().getAll<T>() }
        override val size: Int get() = listeners.size
        override fun get(index: Int): T = listeners[index]
    }
}

/** Every Koin module that the app loads. */
fun appModules(): List<Module> = listOf(
    baseDataModule,
    baseUiModule,
    navigationModule,
    webViewModule,
    startModule,
    loginModule,
    securPassModule,
    accountsModule,
    transferModule,
    coachModule,
    profileModule,
    contactKoinModule,
    unnamed.AppModuleKt.getAppModule(),
    unnamed.cardsModule,
    unnamed.DocumentsKoinModule.getDocumentsModule(),
)
