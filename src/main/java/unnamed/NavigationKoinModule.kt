package unnamed

import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuPresenter
import fr.lantabex.pulsar.appcommon.ui.navigation.BottomNavigator
import fr.lantabex.pulsar.sdk.ui.controller.navigation.ControllerNavigationLogoutManager
import org.koin.dsl.bind
import org.koin.dsl.module

/** Navigation: deep links, the bottom navigation, the extra menu and the services every activity resolves. */
val navigationModule = module {
    // Deep links
    single { DeepLinkParser }
    single<DeepLinkHandler> { DeepLinkRouter() }

    // Bottom navigation and extra menu
    single { NavigationConfiguration() }
    single { NavigationBadgeManager() }
    single { ControllerNavigationLogoutManager(get(), get(), get()) }
    single<Navigator> { BottomNavigator(get(), get(), get(), get()) }
    factory<ExtraMenuPresenterContract> { ExtraMenuPresenter(get(), get(), get(), get(), get()) }

    // What every activity (sdk BaseActivity) resolves
    factory { TaskRunner() }
    single { SecurityManager() }
    single { PrivacyGuard() }
    single { DevicePolicy() }
    single { ActivityNameProvider() } bind ActivityLifecycleListener::class
}
