package unnamed

import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuPresenter
import fr.lantabex.pulsar.appcommon.ui.navigation.BottomNavigator
import fr.lantabex.pulsar.sdk.ui.controller.navigation.ControllerNavigationLogoutManager
import fr.lantabex.pulsar.sdk.ui.webview.WebViewPresenter
import org.koin.dsl.bind
import org.koin.dsl.module

/** Navigation, deep links, the in-app web view, the bottom navigation, the extra menu and the activity services. */
val navigationModule = module {
    // Deep links
    single { DeepLinkParser }
    single<DeepLinkHandler> { DeepLinkRouter() }

    // In-app web view
    single { WebViewConfigurator() }
    factory<WebViewCallbacks> { WebViewPresenter(get(), get(), get(), get(), get(), get()) }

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
