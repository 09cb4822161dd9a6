/*
 * Lists the customer's signature requests and lets them start signing. load fetches the requests
 * on the IO scheduler, then, on the main thread, swaps the adapter, the sign button and the empty
 * view once the loader hides. On error the loader offers a retry that calls load again. The sign
 * button opens the signature guide for a result, and any result with REQUEST_SIGNATURES triggers
 * load. Every subscription goes into one CompositeDisposable, which is cleared in onDestroy.
 */
package fr.lantabex.pulsar.requestblue.ui.subscriptionlist

import androidx.core.view.ViewCompat
import androidx.core.app.ActivityCompat
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.requestblue.data.SignatureRequest
import fr.lantabex.pulsar.requestblue.ui.guide.RequestsBlueSignaturesGuideActivity
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import unnamed.BaseItem
import unnamed.EntryAdapter
import unnamed.R
import unnamed.RequestsService
import unnamed.ViewHolder
import unnamed.setup

/**
 * The customer's requests to sign, and those signed; the sign button opens the signature guide,
 * and the list is loaded again when the signature ends.
 */
class RequestsBlueSubscriptionListActivity : AbstractActivity() {

    private val requestsService: RequestsService by inject()
    /**
     * Holds each load's subscription so that onDestroy can dispose of it, and no callback then
     * touches the views of a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Looked up by id at each access, so these work only once setContentView has run in
     * setUpContent.
     */
    private val loader get() = ActivityCompat.requireViewById<ContentLoadingProgressBar>(this@RequestsBlueSubscriptionListActivity, R.id.loader)
    private val list get() = ActivityCompat.requireViewById<RecyclerView>(this@RequestsBlueSubscriptionListActivity, R.id.recyclerView)
    private val signButton get() = ActivityCompat.requireViewById<View>(this@RequestsBlueSubscriptionListActivity, R.id.signButton)

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.requests_blue_subscription_list)
        setupToolbar()
        setTitle(R.string.requests_sign_list_title)
        list.setup()
        signButton.setOnClickListener {
            // The request code ties the guide's result to onActivityResult.
            startActivityForResult(Intent(this, RequestsBlueSignaturesGuideActivity::class.java), REQUEST_SIGNATURES)
        }
        load()
    }

    private fun load() {
        // The loader covers the list until hide or showError replaces it.
        loader.showLoading(R.string.requests_sign_list_loading)
        disposables.add(
            requestsService.getSignatureRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ requests ->
                    loader.hide {
                        // The views change in hide's callback, after the loader is gone; each load
                        // replaces the adapter as a whole.
                        list.adapter = EntryAdapter(requests.map { RequestItem(it) })
                        // The button shows while at least one request is unsigned. SIGNED and
                        // TO_SIGN together show it; all SIGNED, or an empty list, hides it.
                        signButton.visibility = if (requests.any { !it.isSigned }) View.VISIBLE else View.GONE
                        // The empty view appears only when the server returns no request.
                        ActivityCompat.requireViewById<View>(this@RequestsBlueSubscriptionListActivity, R.id.emptyList).visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
                    }
                }, { loader.showError(errorTextMessageRes = R.string.requests_sign_list_error, errorButtonTextRes = R.string.upload_documents_error_retry, onRetry = ::load) })
        )
    }

    @Deprecated("Result of the signature")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so the list reloads whether the guide ended with
        // RESULT_OK or not.
        if (requestCode == REQUEST_SIGNATURES) {
            load()
        }
    }

    override fun onDestroy() {
        // clear disposes of pending loads before teardown and, unlike dispose, leaves the
        // container usable.
        disposables.clear()
        super.onDestroy()
    }

    /** A request of the list: its label and whether it is signed. */
    private class RequestItem(model: SignatureRequest) : BaseItem<SignatureRequest>(model, R.layout.requests_document_item) {
        /**
         * The document item layout is reused for requests: documentLabel carries the label, and
         * documentStatus the signed or to-sign text.
         */
        override fun bind(holder: ViewHolder) {
            ViewCompat.requireViewById<TextView>(holder.itemView, R.id.documentLabel).text = model.label
            ViewCompat.requireViewById<TextView>(holder.itemView, R.id.documentStatus)
                .setText(if (model.isSigned) R.string.requests_signed else R.string.requests_to_sign)
        }
    }

    private companion object {
        const val REQUEST_SIGNATURES = 1
    }
}
