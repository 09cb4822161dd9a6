package fr.lantabex.pulsar.requestblue.ui.uploaddocumentslist

import fr.lantabex.pulsar.requestblue.domain.models.Document
import unnamed.AppConfig
import unnamed.BasePresenter
import unnamed.CollectDocument
import unnamed.ConfigValues
import unnamed.FeatureFlag
import unnamed.RequestsBlueModule
import unnamed.RequestsService
import unnamed.Scheduler
import unnamed.TagManager
import unnamed.UploadDocumentsView

/**
 * The supporting documents the bank asks for: loads them, and opens the collect page of the one
 * tapped (consumer loan, home loan or folder), when this collect is on in the requests module.
 */
class UploadDocumentsPresenter(
    scheduler: Scheduler,
    private val requestsService: RequestsService,
    private val appConfig: AppConfig,
    private val tagManager: TagManager
) : BasePresenter<UploadDocumentsView>(scheduler) {

    override fun start() {
        tagManager.sendTag("demandes_application_Pageload_justificatifs")
        reload()
    }

    /** Loads the documents again (after a collect page closes). */
    fun reload() {
        view.showLoader()
        execute(requestsService.getDocuments(), onSuccess = { documents ->
            if (documents.isEmpty()) view.showEmptyList() else view.showList(documents)
        }, onError = { view.showErrorState() })
    }

    fun onDocumentClick(document: Document) {
        val module = RequestsBlueModule.findModule(appConfig)
        fun enabled(flag: FeatureFlag) = ConfigValues.isEnabled(module, flag)
        when {
            document.collectType == Document.CollectType.CONSO && enabled(FeatureFlag.CONSO_FILTER) ->
                view.openConsoCollect(CollectDocument(document.id))
            document.collectType == Document.CollectType.IMMO && enabled(FeatureFlag.IMMO_FILTER) ->
                view.openImmoCollect(CollectDocument(document.id))
            document.collectType == Document.CollectType.GENERIC && enabled(FeatureFlag.NEW_UPLOAD_MODE) ->
                document.folderId?.let { view.openCollect(it) } ?: view.showErrorMessage()
            else -> view.showComingSoon()
        }
    }
}
