package unnamed

import org.koin.android.ext.koin.androidContext

import org.koin.dsl.module

/** The shared UI base: session time-out handling, discreet mode, dialogs, permission settings. */
val baseUiModule = module {
    // An authentication failure sends the user to the login screen and closes the screen that
    // failed.
    single<TimeOutListener> {
        val configuration: AppConfig = get()
        TimeOutListener { activity ->
            AuthNavigator.openAuthentication(activity, configuration.session.userId, false, true, null, 0, null)
            activity.finish()
        }
    }
    single { DiscreetModeManager() }
    single { DialogHelper(androidContext()) }
    single { PermissionManager() }
}
