package unnamed

/** The activity hosting a WebViewFragment: told when the page closes and when it fails. */
interface GenericWebViewCallbackContract {
    fun onFinish()

    fun onError()
}
