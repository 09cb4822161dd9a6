package unnamed

/** Back navigation of the web view screens; WebViewFragment declares it without using it. */
interface BackNavigationHandler
