package fr.lantabex.pulsar.documentsblue.ui.eula

import unnamed.EulaViewModel
import unnamed.GenericDisplayable

/** The e-documents terms screen: the acceptance box, the terms page, the address selected for the e-documents. */
interface EulaView : GenericDisplayable {
    fun setAccepted(accepted: Boolean)
    fun selectDocument(id: String)
    fun openUrl(url: String)
}

interface EulaContract : EulaViewModel
