/*
 * Shows a web page that needs a per-user token: once the layout and toolbar are set up, it asks
 * WapiFacade for a token tied to the subclass's webViewTag, then builds a web view fragment from
 * that token and puts it in the fragment container. The request runs on the io scheduler and its
 * result arrives on the main thread. If the request fails, the error is logged and shown. The
 * subscription is kept in a CompositeDisposable that is cleared in onDestroy.
 */
package fr.lantabex.pulsar.sdkblue.ui.webview

import android.os.Bundle
import fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity
import fr.lantabex.pulsar.sdk.utils.extension.android.replaceFragment
import fr.lantabex.pulsar.sdkblue.R
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.jetonreroutage.SJROutsideGroupTokenWapi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber
import unnamed.WapiFacade

abstract class BlueSJRWebViewActivity : GenericWebViewActivity() {

    private val wapiFacade: WapiFacade by inject()
    private val disposables = CompositeDisposable()

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sjr_webview)
        setupToolbar(backButtonEnabled = true, closeButton = true)

        // The request starts after setContentView so that fragment_container exists by the time
        // replaceFragment runs in the success callback.
        requestSjrToken()
    }

    protected abstract val webViewTag: String

    private fun requestSjrToken() {
        val disposable = wapiFacade.postSJROutsideGroupToken(SJROutsideGroupTokenWapi(webViewTag))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onTokenReceived(it) },
                { onTokenError(it) }
            )

        disposables.add(disposable)
    }

    private fun onTokenReceived(it: String) {
        // The token becomes the fragment's extra value; for example, token "abc" gives
        // "userdata=abc".
        val sjrValue = "userdata=$it"
        val webViewFragment = createWebViewFragment(getWebViewConfig(), sjrValue)
        setWebViewFragment(webViewFragment)

        replaceFragment(R.id.fragment_container, webViewFragment)
    }

    private fun onTokenError(it: Throwable) {
        Timber.e(it, "Fail to get SJR Token")
        displayThrowableError(it, null, null, null)
    }

    override fun onDestroy() {
        // Clearing disposes a request still in flight, so onTokenReceived cannot replace fragments
        // after the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
