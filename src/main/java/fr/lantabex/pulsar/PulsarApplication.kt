package fr.lantabex.pulsar

import android.app.Application
import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import fr.lantabex.pulsar.sdk.utils.lifecycle.PulsarActivityLifeCycleCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import timber.log.Timber
import unnamed.baseUiModule
import unnamed.loginModule
import unnamed.navigationModule
import unnamed.webViewModule

/** The app's Application: plants Timber and starts Koin with the modules of the tree. */
class PulsarApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@PulsarApplication)
            modules(appModules())
        }
        registerActivityLifecycleCallbacks(PulsarActivityLifeCycleCallbacks(getKoin().getAll(), getKoin().getAll()))
    }
}

/** Every Koin module that the app loads. */
fun appModules(): List<Module> = listOf(
    baseDataModule,
    baseUiModule,
    navigationModule,
    webViewModule,
    loginModule,
)
