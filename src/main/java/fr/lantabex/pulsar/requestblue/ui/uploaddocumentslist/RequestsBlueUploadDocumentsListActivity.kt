/*
 * Shows a list of documents to upload and acts as the view for UploadDocumentsPresenter. Its
 * overridden view methods switch the screen between the loader, the list, the empty state and the
 * error state. A click on an entry goes to the presenter's onDocumentClick. The three collect
 * launchers each open a web view under one shared request code, so that onActivityResult can ask
 * the presenter to reload the list when the user comes back.
 */
package fr.lantabex.pulsar.requestblue.ui.uploaddocumentslist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import fr.lantabex.pulsar.requestblue.R
import fr.lantabex.pulsar.requestblue.domain.models.Document
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.ui.comingsoon.ComingSoonActivity
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar
import org.koin.android.ext.android.inject
import unnamed.CollectDocument
import unnamed.ComingSoonStyle
import unnamed.ConfigValues
import unnamed.DocumentEntry
import unnamed.EntryAdapter
import unnamed.PageTarget
import unnamed.RequestsBlueModule
import unnamed.RequestsBlueUploadDocumentsListBinding
import fr.lantabex.pulsar.requestblue.ui.uploaddocumentslist.UploadDocumentsPresenter
import unnamed.UploadDocumentsView
import unnamed.UrlKey
import unnamed.launchWebView

internal class RequestsBlueUploadDocumentsListActivity :
    BaseActivity2<UploadDocumentsView, UploadDocumentsPresenter>(),
    UploadDocumentsView {

    /**
     * Resolved through Koin on first access rather than at construction.
     */
    override val presenter by inject<UploadDocumentsPresenter>()

    /**
     * Inflated once and reused by every later access. LazyThreadSafetyMode.NONE adds no locking,
     * so it assumes all access comes from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RequestsBlueUploadDocumentsListBinding.inflate(layoutInflater)
    }

    /**
     * Accessing binding.root here creates the binding, so the loader, list and empty-state views
     * used later are the ones on screen.
     */
    override fun setupLayout(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupToolbar(displayHomeAsUpEnabled = true, showElevation = true)
    }

    /**
     * Builds the web view URL values from the module found for this session. The bank code is the
     * root suffix, the document id is the path suffix, and the API version is pinned to 2.
     */
    override fun openConsoCollect(document: CollectDocument) {
        launchWebView(
            session = session,
            baseValues = RequestsBlueModule.findModule(session).run {
                ConfigValues.create(
                    moduleInfo = this,
                    urlKey = UrlKey.SUBSCRIBE_CONSO_COLLECT_URL_KEY,
                    rootUrlSuffix = session.bankInfo.bankCode,
                    pathUrlSuffix = document.id,
                    apiVersion = 2
                )
            },
            type = WebViewType.BAPI_WEB_VIEW,
            requestCode = Companion.REQUEST_CODE_COLLECT_COMPLETED
        )
    }

    /**
     * Unlike the conso variant, the bank code fills both the root and path suffixes, the document
     * id goes into the query suffix, and no apiVersion is passed.
     */
    override fun openImmoCollect(document: CollectDocument) {
        launchWebView(
            session = session,
            baseValues = RequestsBlueModule.findModule(session).run {
                ConfigValues.create(
                    moduleInfo = this,
                    urlKey = UrlKey.SUBSCRIBE_IMMO_COLLECT_URL_KEY,
                    rootUrlSuffix = session.bankInfo.bankCode,
                    pathUrlSuffix = session.bankInfo.bankCode,
                    queryUrlSuffix = document.id
                )
            },
            type = WebViewType.BAPI_WEB_VIEW,
            requestCode = Companion.REQUEST_CODE_COLLECT_COMPLETED
        )
    }

    companion object {
        /**
         * Shared by all three web view launchers, so the single branch in onActivityResult covers
         * them all.
         */
        private const val REQUEST_CODE_COLLECT_COMPLETED = 104
    }

    override fun showLoader() {
        binding.loader.showLoading(R.string.upload_documents_loading)
    }

    override fun hideLoader() {
        binding.loader.hide()
    }

    /**
     * The views change only once the loader's hide animation has ended. Each Document is wrapped
     * in a DocumentEntry bound to presenter::onDocumentClick, and a new adapter replaces any
     * previous one on every call.
     */
    override fun showList(uploadDocuments: List<Document>) {
        binding.loader.hideWithCallback(onAnimationEnd = {
            binding.apply {
                editorial.visibility = View.VISIBLE
                items.visibility = View.VISIBLE
                imageemptylist.visibility = View.GONE
                tvemptylist.visibility = View.GONE

                items.adapter = EntryAdapter<Any>(
                    uploadDocuments.map {
                        DocumentEntry(it, presenter::onDocumentClick)
                    }
                )
            }
        })
    }

    override fun showEmptyList() {
        binding.loader.hideWithCallback(onAnimationEnd = {
            binding.apply {
                items.visibility = View.GONE
                imageemptylist.visibility = View.VISIBLE
                tvemptylist.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The error state is drawn by the loader itself with a retry label. By contrast,
     * showErrorMessage only shows a short toast over the current content.
     */
    override fun showErrorState() {
        binding.loader.showError(
            errorTextMessageRes = R.string.upload_documents_error_message,
            errorButtonTextRes = R.string.upload_documents_error_retry
        )
    }

    override fun showErrorMessage() {
        Toast.makeText(this, getString(R.string.upload_documents_error_toast), Toast.LENGTH_SHORT).show()
    }

    /**
     * Goes through session navigation with PageTarget.COMING_SOON. The intent's texts come from
     * string resources and its start and end colors from ComingSoonStyle.
     */
    override fun showComingSoon() {
        session.navigate(
            context = this,
            target = PageTarget.COMING_SOON,
            activityIntent = ComingSoonActivity.create(
                title = getString(R.string.coming_soon_title),
                description = getString(R.string.coming_soon_description),
                directions = getString(R.string.coming_soon_directions),
                startColor = ComingSoonStyle.startColor,
                endColor = ComingSoonStyle.endColor
            )
        )
    }

    /**
     * The root suffix joins the bank code and folder id with a hyphen, so bank code "B1" and
     * folder "42" give "B1-42". The bank code alone is also the path suffix.
     */
    override fun openCollect(folderId: String) {
        launchWebView(
            session = session,
            baseValues = RequestsBlueModule.findModule(session).run {
                ConfigValues.create(
                    moduleInfo = this,
                    urlKey = UrlKey.COLLECT_URL_KEY,
                    rootUrlSuffix = session.bankInfo.bankCode + "-" + folderId,
                    pathUrlSuffix = session.bankInfo.bankCode
                )
            },
            type = WebViewType.BAPI_WEB_VIEW,
            requestCode = REQUEST_CODE_COLLECT_COMPLETED
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first. Request codes other than the collect one are
        // ignored here.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Coming back from a collect web view: refresh the documents
            REQUEST_CODE_COLLECT_COMPLETED -> {
                // Called whatever the resultCode is, so a cancelled web view also triggers a
                // refresh.
                presenter.reload()
            }
        }
    }
}
