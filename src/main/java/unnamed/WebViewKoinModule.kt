package unnamed

import fr.lantabex.pulsar.sdk.ui.webview.WebViewPresenter
import org.koin.dsl.module

/** The in-app web view (GenericWebViewActivity and WebViewFragment). */
val webViewModule = module {
    single { WebViewConfigurator() }
    factory<WebViewCallbacks> { WebViewPresenter(get(), get(), get(), get(), get(), get()) }
}
