/*
 * Holds a business act identifier and a digitalized folder identifier. The secondary constructor
 * flattens the nested API object, using an empty string when any link of either chain is null.
 */
package fr.lantabex.pulsar.profile.domain.model

import fr.lantabex.pulsar.comm.bapi.model.digitalFolder.DigitalFolderCheckGlobalBapi

data class DigitalFolderEntity(
    val businessActId: String, // Identifiant de l'acte métier
    val digitalFolderId: String // Identifiant du dossier digitalisé
) {
    constructor(digitalFolderCheckGlobalBapi: DigitalFolderCheckGlobalBapi) : this(
        digitalFolderCheckGlobalBapi.digitalFolderCheck?.characteristics?.businessActId?.id ?: "",
        digitalFolderCheckGlobalBapi.digitalFolderCheck?.characteristics?.digitalFolderId?.id ?: ""
    )
}
