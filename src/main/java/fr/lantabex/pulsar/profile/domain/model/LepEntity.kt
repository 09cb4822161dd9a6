package fr.lantabex.pulsar.profile.domain.model

import fr.lantabex.pulsar.comm.bapi.model.lep.LepDocumentCollectionBapi

/** The document collection of a LEP eligibility proof: its digital folder and business act. */
data class LepEntity(val digitalFolderId: String, val businessActId: String) {
    constructor(bapi: LepDocumentCollectionBapi) : this(
        bapi.digitalFolderId?.id.orEmpty(),
        bapi.businessActId?.id.orEmpty()
    )
}
